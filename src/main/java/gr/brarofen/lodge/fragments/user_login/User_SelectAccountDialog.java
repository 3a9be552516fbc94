/*
 * Lists the accounts a login check returned and lets the user pick one, passing the choice to the
 * host activity through OnUserSelectedInterface and then closing. The UserLoginCheck arrives in
 * the arguments under "data". The adapter flattens it into one row per admin role, one per fab
 * admin role, then the plain user, and each row shows a role name over a full name. Without usable
 * arguments the dialog dismisses itself, and the row colours come from text colours cached by the
 * base class.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.UserLoginCheck;
import gr.brarofen.lodge.objects.UserObject;

import java.util.ArrayList;

public class User_SelectAccountDialog extends User_ChangeRootDialog {

    @BindView(R.id.bg) CardView bg;
    @BindView(R.id.accounts_recycler) RecyclerView accounts_recycler;

    /**
     * Set from the arguments in onCreateView and read once by the adapter constructor to build the
     * rows.
     */
    private UserLoginCheck accounts;
    /**
     * The host activity, captured in onAttach; it receives the chosen account.
     */
    private OnUserSelectedInterface dataPasser;

    public interface OnUserSelectedInterface {
        void OnUserSelected(UserObject theUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host context implements
        // OnUserSelectedInterface, so only such activities can show this dialog.
        dataPasser = (User_SelectAccountDialog.OnUserSelectedInterface) context;
    }
    /**
     * An empty public constructor lets the fragment system recreate the dialog; its data comes
     * only from the arguments.
     */
    public User_SelectAccountDialog() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.user_select_account, container, false);
        ButterKnife.bind(this, v);
        // The adapter is created only after accounts is set, since its constructor reads that
        // field.
        Bundle bundle = getArguments();
        if (bundle != null) {
            UserLoginCheck accounts = (UserLoginCheck) bundle.getSerializable("data");
            if (accounts != null){
                this.accounts = accounts;
                accounts_recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                accounts_recycler.setAdapter(new UserAccountsAdapter());
            }
        }

        // This checks the field, because the local of the same name is out of scope here; missing
        // arguments or a null "data" entry close the dialog, though the setup below still runs.
        if (accounts == null){
            dismiss();
        }

        // colors_setup fills clr_text1 and clr_text2, which the row holders read when the list
        // creates them during layout.
        colors_setup();
        bg.setCardBackgroundColor(Helper.bg1_color());

        showLoading(false);

        return v;
    }


    class UserAccountsAdapter extends RecyclerView.Adapter {

        /**
         * Holder for one row; it colours itself when created and handles the tap.
         */
        class UserAccountItem extends RecyclerView.ViewHolder {

            @BindView(R.id.root) CardView root;
            @BindView(R.id.image) ImageView image;
            @BindView(R.id.title) TextView title;
            @BindView(R.id.subtitle) TextView subtitle;

            UserAccountItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                root.setCardBackgroundColor(Helper.bg2_color());
                title.setTextColor(clr_text1);
                subtitle.setTextColor(clr_text2);
                ((GradientDrawable) image.getBackground()).setColor(subtitle.getCurrentTextColor());

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no context or no host listener the tap is ignored.
                        if (getContext() == null || dataPasser == null){
                            return;
                        }
                        // The adapter position indexes dataArray, so the order built in the
                        // constructor is both the order shown and the order picked from.
                        UserObject selectedUser = dataArray.get(getAdapterPosition());
                        dataPasser.OnUserSelected(selectedUser);
                        dismiss();
                    }
                });
            }
        }

        private ArrayList<UserObject> dataArray;

        /**
         * Flattens accounts into rows: the admin first, then the fab admin, then the user. For
         * example, an admin with role ids ["a", "b"], no fab admin and a user gives three rows:
         * admin as a, admin as b, then the user.
         */
        UserAccountsAdapter(){
            dataArray = new ArrayList<>();
            // Each per-role copy is given only the id, email, first and last name plus that role;
            // with no role ids, the admin object itself is added.
            if (accounts.getAdmin() != null) {
                if (accounts.getAdmin().getRole_ids().size() > 0){
                    for (String role_id:accounts.getAdmin().getRole_ids()) {
                        UserObject dAccount = new UserObject();
                        dAccount.setId(accounts.getAdmin().getId());
                        dAccount.setEmail(accounts.getAdmin().getEmail());
                        dAccount.setFirstName(accounts.getAdmin().getFirstName());
                        dAccount.setLastName(accounts.getAdmin().getLastName());
                        dAccount.setRole(role_id);
                        dataArray.add(dAccount);
                    }
                }
                else {
                    dataArray.add(accounts.getAdmin());
                }
            }
            // Same as the admin, but every fab admin row is flagged with setIs_fab_admin(true);
            // with no role ids, the object from the arguments is flagged in place and added.
            if (accounts.getFab_admin() != null){
                if (accounts.getFab_admin().getRole_ids().size() > 0){
                    for (String role_id:accounts.getFab_admin().getRole_ids()) {
                        UserObject account = new UserObject();
                        account.setId(accounts.getFab_admin().getId());
                        account.setEmail(accounts.getFab_admin().getEmail());
                        account.setFirstName(accounts.getFab_admin().getFirstName());
                        account.setLastName(accounts.getFab_admin().getLastName());
                        account.setRole(role_id);
                        account.setIs_fab_admin(true);
                        dataArray.add(account);
                    }
                }
                else {
                    accounts.getFab_admin().setIs_fab_admin(true);
                    dataArray.add(accounts.getFab_admin());
                }
            }
            // The plain user is added unchanged and always last.
            if (accounts.getUser() != null) {
                dataArray.add(accounts.getUser());
            }

        }

        @Override
        public int getItemCount() {
            return dataArray == null? 0: dataArray.size();
        }

        @NonNull
        @Override
        public UserAccountItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Each row is inflated against the list without attaching it; the holder then applies
            // colours and the click handler.
            ViewGroup rootView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_account_item, viewGroup, false);
            return new UserAccountItem(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
            UserAccountsAdapter.UserAccountItem uItem = (User_SelectAccountDialog.UserAccountsAdapter.UserAccountItem) holder;
            UserObject itm = dataArray.get(index);

            // The title shows the row's role name and the subtitle the full name, so admin rows
            // that differ only in role share a subtitle.
            uItem.title.setText(itm.getRoleName());
            uItem.subtitle.setText(itm.fullName());

        }
    }
}
