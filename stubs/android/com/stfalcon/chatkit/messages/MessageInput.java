// Stand-in for MessageInput of the (modified) ChatKit library (com.stfalcon.chatkit), which no
// registry here serves: a text field with a send button. Send hands the text to the InputListener
// and clears the field when it returns true; typing is reported to the TypingListener, stopped
// after a pause. The modified library exposes the field as theMessageInput().
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class MessageInput extends RelativeLayout {

    public interface InputListener {
        /** Returns true if the message was accepted, which clears the field. */
        boolean onSubmit(CharSequence input);
    }

    public interface AttachmentsListener {
        void onAddAttachments();
    }

    public interface TypingListener {
        void onStartTyping();

        void onStopTyping();
    }

    private static final long TYPING_PAUSE_MS = 1500;

    private final EditText messageInput;
    private final ImageButton sendButton;
    private InputListener inputListener;
    private TypingListener typingListener;
    private boolean typing = false;

    private final Runnable stopTyping = new Runnable() {
        @Override
        public void run() {
            typing = false;
            if (typingListener != null) typingListener.onStopTyping();
        }
    };

    public MessageInput(Context context) {
        this(context, null);
    }

    /**
     * The attributes in attrs are not read, and no attachment button is built, so
     * AttachmentsListener is never called. ChatKit's MessageInput styles itself from XML
     * attributes and can show an attachment button.
     */
    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);

        sendButton = new ImageButton(context);
        sendButton.setId(View.generateViewId());
        sendButton.setImageResource(android.R.drawable.ic_menu_send);
        sendButton.setBackground(null);
        sendButton.setEnabled(false);
        LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(ALIGN_PARENT_END);
        buttonParams.addRule(CENTER_VERTICAL);
        addView(sendButton, buttonParams);

        messageInput = new EditText(context);
        messageInput.setId(View.generateViewId());
        messageInput.setMaxLines(5);
        LayoutParams inputParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputParams.addRule(START_OF, sendButton.getId());
        inputParams.addRule(CENTER_VERTICAL);
        addView(messageInput, inputParams);

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null && inputListener.onSubmit(messageInput.getText())) {
                    messageInput.setText("");
                }
            }
        });

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendButton.setEnabled(s.toString().trim().length() > 0);
                if (s.length() > 0) {
                    if (!typing) {
                        typing = true;
                        if (typingListener != null) typingListener.onStartTyping();
                    }
                    removeCallbacks(stopTyping);
                    postDelayed(stopTyping, TYPING_PAUSE_MS);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public EditText theMessageInput() {
        return messageInput;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setTypingListener(TypingListener typingListener) {
        this.typingListener = typingListener;
    }
}
