/*
 * Shows an information screen for the current property, filling a header, an HTML description and
 * up to four action buttons from the shared data held in Statics. onCreate does all the setup in
 * one pass: it colors the containers, picks a logo and contact record, loads the description into
 * a WebView and wires each button only when its data is present. The phone button goes through
 * callPhoneNumber, which on newer Android may first request the call permission.
 * onRequestPermissionsResult then calls it again once the permission is granted. The options menu
 * offers a version toast and a link to AboutActivity.
 */
package gr.brarofen.lodge.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.github.siyamed.shapeimageview.RoundedImageView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.fragments.secondary.MapSimpleFragment;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.MainAppObject;
import gr.brarofen.lodge.utilities.ImageDL;

import trikita.log.Log;

public class InformationActivity extends BaseActivity {

    @BindView(R.id.top_container) RelativeLayout top_container;
    @BindView(R.id.bottom_container) LinearLayout bottom_container;
    @BindView(R.id.logo) RoundedImageView logo;
    @BindView(R.id.info_title) TextView info_title;
    @BindView(R.id.info_subtitle) TextView info_subtitle;
    @BindView(R.id.info_profession) TextView info_profession;
    @BindView(R.id.scroller) ScrollView scroller;
    @BindView(R.id.main_container) LinearLayout main_container;
    @BindView(R.id.main_desc) WebView main_desc;
    @BindView(R.id.btn_email) AppCompatImageView btn_email;
    @BindView(R.id.btn_phone) AppCompatImageView btn_phone;
    @BindView(R.id.btn_web) AppCompatImageView btn_web;
    @BindView(R.id.btn_address) AppCompatImageView btn_address;

    /**
     * Contact record used for the subtitle, the profession and the phone. It comes from the
     * property, falls back to the page details, and may stay null.
     */
    private DetailObj contact_info;
    private String email;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to pick
     * out the call-permission result.
     */
    private final int CALL_REQUEST = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        setBackButton();
        setTitle(getString(R.string.INFORMATION));

        // Container colors are applied before the data check below, so the screen is themed even
        // when it returns early with no content.
        top_container.setBackgroundColor(clr_bg1);
        bottom_container.setBackgroundColor(clr_bg1);
        scroller.setBackgroundColor(clr_bg2);
        main_container.setBackgroundColor(clr_bg2);

        MainAppObject dt = Statics.mainData();

        // Without a property or page details nothing else is filled in, and the text views and
        // buttons keep their layout defaults.
        if (Statics.getProperty()==null || Statics.getPageDetails()==null) return;

        contact_info = Statics.getProperty().getContact_info();
        // Falls back to the page's contact record when the property has none; if both are null,
        // the phone button and the profession stay empty.
        if (contact_info==null) contact_info = Statics.getPageDetails().getContact_info();

        info_title.setTextColor(clr_text1);
        info_subtitle.setTextColor(clr_text2);
        info_profession.setTextColor(clr_text2);

        main_desc.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Picks the first non-empty logo in the order icon, light, dark. For example, an empty
        // icon and a light logo "a.png" gives "a.png", and all three empty hides the logo view.
        String logo_file = dt.getLogoIcon();
        if (logo_file.length()==0) {
            logo_file = dt.getLogoLight();
            if (logo_file.length()==0) logo_file = dt.getLogoDark();
        }

        boolean has_logo = (logo_file.length()>0);
        Helper.setVisibilityTo(logo, has_logo);
        if (has_logo) ImageDL.get().setImage(logo_file, logo);

        info_title.setText(Statics.getPageDetails().getTranslation().getTitle());
        // The subtitle prefers the contact record's official title and uses the page's only when
        // there is no contact record.
        info_subtitle.setText((contact_info!=null)?contact_info.getTranslation().getTitleOfficial():Statics.getPageDetails().getTranslation().getTitleOfficial());
        info_profession.setText((contact_info!=null)?contact_info.getTranslation().getTaxProfession():"");

        // The helper shows or hides each text view based on the text just set, so these calls must
        // follow the setText calls.
        Helper.setVisibilityToTextView(info_title);
        Helper.setVisibilityToTextView(info_subtitle);
        Helper.setVisibilityToTextView(info_profession);

        // The HTML is the property description plus any extra details, wrapped in a font tag
        // colored with the theme's first text color. The WebView background was made transparent
        // above so the container color shows through.
        String text = "<body style='margin:0;padding:0;'>";
        text+=Statics.getProperty().getTranslation().getDescription();
        String details = Statics.getProperty().getTranslation().getDescDetails();
        if (details.length()>0) text+=details;
        text="<body style='margin:0;padding:0;'><font color='"+Statics.mainData().getCurrentTheme().getColorText1()+"'>"+text+"</font>";
        main_desc.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");

        boolean has_phone = (contact_info!=null);
        // The phone button shows only when a contact record exists with a non-empty phone, which
        // also keeps contact_info non-null inside callPhoneNumber.
        if (has_phone) has_phone = contact_info.getPhone().length()>0;
        Helper.setVisibilityTo(btn_phone, has_phone);
        if (has_phone) {
            btn_phone.setImageResource(R.drawable.ic_call_black_24px);
            btn_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callPhoneNumber();
                }
            });
        }

        if (Statics.mainData().getContactEmails().length()>0) {
            email = Statics.mainData().getContactEmails().replace(" ", "");
            String[] mails = email.split(",");
            if (mails.length>0) email = mails[0];
        }
        boolean has_email = (email!=null);
        if (has_email) has_email = email.length()>0;
        Helper.setVisibilityTo(btn_email, has_email);
        if (has_email) {
            btn_email.setImageResource(R.drawable.icon_email);
            btn_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The message/rfc822 type limits the chooser to apps that handle email. If no
                    // app can take it, the exception is caught and the tap does nothing.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
                    try {
                        startActivity(Intent.createChooser(intent, "Email"));
                    }catch (ActivityNotFoundException ex){

                    }
                }
            });
        }

        // Use the contact's own location, otherwise the first property location that has one
        DetailObj addressItem = null;
        if (contact_info!=null && contact_info.has_location()) {
            addressItem = contact_info;
        } else if (Statics.getPageDetails()!=null && Statics.getPageDetails().getLocations()!=null) {
            for (DetailObj loc : Statics.getPageDetails().getLocations()) {
                if (loc.isPropertyLocation() && loc.has_location()) {
                    addressItem = loc;
                    break;
                }
            }
        }

        boolean has_address = (addressItem!=null);
        Helper.setVisibilityTo(btn_address, has_address);
        if (has_address) {
            btn_address.setImageResource(R.drawable.icon_location2);
            // A final copy is needed because the anonymous listener can only capture effectively
            // final locals, and addressItem is reassigned above.
            final DetailObj addressItem2 = addressItem;
            btn_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentTransaction ft;
                    try {
                        ft = getSupportFragmentManager().beginTransaction();
                        // Any map dialog still registered under the same tag is removed in the
                        // same transaction, so repeated taps leave one dialog. Adding to the back
                        // stack lets Back pop it.
                        Fragment prev = getSupportFragmentManager().findFragmentByTag("show_map");
                        if (prev != null) ft.remove(prev);
                        ft.addToBackStack(null);
                        MapSimpleFragment dialogFragment = new MapSimpleFragment();
                        Bundle bu = new Bundle();
                        // The chosen location is handed over as a Serializable argument under the
                        // key "address_item".
                        bu.putSerializable("address_item", addressItem2);
                        dialogFragment.setArguments(bu);
                        // show adds the fragment under the tag and commits the transaction; any
                        // failure here is logged instead of crashing the screen.
                        dialogFragment.show(ft, "show_map");
                    } catch (Exception e) {
                        Log.e("Error : " + e.getLocalizedMessage());
                    }
                }
            });
        }

        final String web = Statics.mainData().getSite_url();
        boolean has_web = (web.length()>0);
        Helper.setVisibilityTo(btn_web, has_web);
        if (has_web) {
            btn_web.setImageResource(R.drawable.icon_globe);
            btn_web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Statics.openURL(view.getContext(), web);
                }
            });
        }
        // The whole button bar is hidden when none of the four actions has data.
        Helper.setVisibilityTo(bottom_container, (has_email || has_address || has_phone || has_web));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_info, menu);
        menu.findItem(R.id.action_about_version_info).setTitle("Version: 1.0");

        Drawable drawable=(activityToolbar==null)?null:activityToolbar.getOverflowIcon();
        if (drawable!=null) {
            // Wrapping and mutating the overflow icon lets the tint follow the bar text color
            // without altering drawable state shared with other users of that icon.
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable.mutate(), Statics.mainData().getBarTextColor());
            activityToolbar.setOverflowIcon(drawable);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_about_version_info:
                Helper.showToast("Version: 1.0 (1)");
                return true;

            case R.id.action_credits:
                Intent iii = new Intent(this, AboutActivity.class);
                startActivity(iii);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    public void callPhoneNumber() {
        try {
            // Runtime permissions apply from API 23; on older versions the manifest grant is
            // enough and the dialog is shown at once.
            if (Build.VERSION.SDK_INT > 22) {

                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // The call stops here for now. If the user grants the permission,
                    // onRequestPermissionsResult calls this method again.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST);
                    return;
                }
            }
            final String telephone = contact_info.getCompletePhoneNumber();
            // The user must confirm the number in a dialog before ACTION_CALL dials it directly.
            // The cancel button has no listener, so it only closes the dialog.
            Helper.createAlertDialog(this, getString(R.string.CALL_NUMBER), telephone, getString(R.string.OK), getString(R.string.CANCEL),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:"+telephone));
                        startActivity(callIntent);
                    }
                }, null
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CALL_REQUEST) {
            // Only a granted first result retries the call. A denied or empty result leaves the
            // screen unchanged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhoneNumber();
            }
        }
    }
}
