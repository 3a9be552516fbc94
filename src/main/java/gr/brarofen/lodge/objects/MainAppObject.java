/*
 * Holds the app-wide configuration and theme settings, filled through its setters, and turns them
 * into ready-to-use values. Most string getters pass through Helper.safeString, so callers get
 * defaults in place of nulls. Numeric settings kept as strings are parsed on demand, with fixed
 * fallbacks. Theme resolution runs as a chain: getTheme picks the theme name, getCurrentTheme
 * loads the matching TemplateObject from templates, and the color, logo and bar-text methods read
 * from that result. Several results are cached in fields on first use, so templates and theme
 * should be set before any color or logo is requested.
 */
package gr.brarofen.lodge.objects;

import android.content.res.Configuration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.Statics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class MainAppObject implements Serializable{

    private String id, logoIcon, logoLight, logoDark, login_type, facebookId, googleId, twitterId, twitterSecret, minimum_password_length, confirmation_pin_duration;
    private String contactEmails, ministry_logo, ministry_text, isInactive, timezone_name, properties_paging_limit, site_url;
    private String header_type, designHeaderBgTransparentMode;
    private ArrayList<GeneralObject> genders;
    private boolean isActive, login_enabled, isManager;
    private boolean isChain, isHotel, hasHotel, admin_show_check_in, admin_show_nps, admin_show_attendance;
    private boolean show_inbox_chat, hide_properties, base_color_is_dark, show_extra_tabs_in_menu;
    private ArrayList<CountryObj> countries;
    /**
     * Raw template data keyed by name: the "theme" entry names the theme to use, and the other
     * entries are looked up by the resolved theme name, such as "light" or "dark".
     */
    private HashMap<String, Object> templates;
    private String theme;
    /**
     * Sentinels for lazily computed colors. A value of -2 means the variant color has not been
     * worked out yet, and -143 means the bar text color has not; both are filled on first call and
     * then reused.
     */
    private int variant_main_color = -2, bar_text_color = -143;
    /**
     * Cache of the parsed template for the resolved theme; only getCurrentTheme assigns it, and
     * only while it is null.
     */
    private TemplateObject current_theme;
    private ArrayList<FABMenuObject> fab_menus;
    private ArrayList<Property> properties;
    private CheckInOptions check_in_options;

    public boolean isBase_color_is_dark() {return base_color_is_dark;}
    public void setBase_color_is_dark(boolean base_color_is_dark) {this.base_color_is_dark = base_color_is_dark;}

    public ArrayList<FABMenuObject> getFab_menus() {return fab_menus;}
    public void setFab_menus(ArrayList<FABMenuObject> fab_menus) {this.fab_menus = fab_menus;}

    public ArrayList<Property> getProperties() {return properties;}
    public void setProperties(ArrayList<Property> properties) {this.properties = properties;}

    public CheckInOptions getCheck_in_options() {return check_in_options;}
    public void setCheck_in_options(CheckInOptions check_in_options) {this.check_in_options = check_in_options;}

    public boolean isShow_extra_tabs_in_menu() {return show_extra_tabs_in_menu;}
    public void setShow_extra_tabs_in_menu(boolean show_extra_tabs_in_menu) {this.show_extra_tabs_in_menu = show_extra_tabs_in_menu;}

    public boolean isAdmin_show_attendance() {return admin_show_attendance;}
    public void setAdmin_show_attendance(boolean admin_show_attendance) {this.admin_show_attendance = admin_show_attendance;}

    public boolean isShow_inbox_chat() {return show_inbox_chat;}
    public void setShow_inbox_chat(boolean show_inbox_chat) {this.show_inbox_chat = show_inbox_chat;}

    public boolean isHide_properties() {return hide_properties;}
    public void setHide_properties(boolean hide_properties) {this.hide_properties = hide_properties;}

    /**
     * A missing or empty header type counts the same as "default".
     */
    public boolean headerDefault(){return getHeader_type().length() == 0 || getHeader_type().equals("default");}

    public String getHeader_type() {return Helper.safeString(header_type);}
    public void setHeader_type(String header_type) {this.header_type = header_type;}

    public ArrayList<GeneralObject> getGenders() {return genders;}
    public void setGenders(ArrayList<GeneralObject> genders) {this.genders = genders;}

    /**
     * Falls back to 6 when the setting is empty, and "8" gives 8. Non-numeric text makes
     * Integer.parseInt throw NumberFormatException, which is not caught here.
     */
    public int minimumPasswordLength(){return getMinimum_password_length().length() > 0 ? Integer.parseInt(getMinimum_password_length()) : 6;}

    /**
     * Same parsing rule as minimumPasswordLength, with 120 as the fallback: an empty setting gives
     * 120, and "300" gives 300.
     */
    public int confirmationPINDuration(){return getConfirmation_pin_duration().length() > 0 ? Integer.parseInt(getConfirmation_pin_duration()) : 120;}

    public String getMinimum_password_length() {return Helper.safeString(minimum_password_length);}
    public void setMinimum_password_length(String minimum_password_length) {this.minimum_password_length = minimum_password_length;}

    public String getConfirmation_pin_duration() {return Helper.safeString(confirmation_pin_duration);}
    public void setConfirmation_pin_duration(String confirmation_pin_duration) {this.confirmation_pin_duration = confirmation_pin_duration;}

    public String getTimezone_name() {return Helper.safeString(timezone_name);}
    public void setTimezone_name(String timezone_name) {this.timezone_name = timezone_name;}

    public String getProperties_paging_limit() {return Helper.safeString(properties_paging_limit);}

    public void setProperties_paging_limit(String properties_paging_limit) {this.properties_paging_limit = properties_paging_limit;}

    /**
     * An unset limit comes back as 0, so 0 stands for "no limit given"; non-numeric text throws
     * NumberFormatException.
     */
    public int propertiesPagingLimit(){
        if(getProperties_paging_limit().length() > 0) {
            return Integer.parseInt(getProperties_paging_limit());
        }
        return 0 ;
    }

    public boolean isManager() {return isManager;}
    public void setManager(boolean manager) {isManager = manager;}

    public String getSite_url() {return Helper.safeString(site_url);}

    public void setSite_url(String site_url) {this.site_url = site_url;}

    public boolean isAdmin_show_check_in() {return admin_show_check_in;}
    public void setAdmin_show_check_in(boolean admin_show_check_in) {this.admin_show_check_in = admin_show_check_in;}

    /**
     * The debug flag Helper.DBG_NPS forces this to true whatever the stored value is.
     */
    public boolean isAdmin_show_nps() {
        if(Helper.DBG_NPS){
            return true;
        }
        return admin_show_nps;
    }
    public void setAdmin_show_nps(boolean admin_show_nps) {this.admin_show_nps = admin_show_nps;}

    /**
     * Creates and keeps an empty list when none was set, so the result is never null and additions
     * made to it stay in this object.
     */
    public ArrayList<CountryObj> getCountries() {
        if(countries == null){
            countries = new ArrayList<>();
        }
        return countries;
    }
    public void setCountries(ArrayList<CountryObj> countries) {this.countries = countries;}

    public boolean isHasHotel() {return hasHotel;}
    public void setHasHotel(boolean hasHotel) {this.hasHotel = hasHotel;}

    public String getContactEmails() {return Helper.safeString(contactEmails);}
    public void setContactEmails(String contactEmails) {this.contactEmails = contactEmails;}

    /**
     * Defaults to "email" when no login type was set.
     */
    public String getLogin_type() {return Helper.safeString(login_type, "email");}
    public void setLogin_type(String login_type) {this.login_type = login_type;}

    public String getFacebookId() {return Helper.safeString(facebookId);}
    public void setFacebookId(String facebookId) {this.facebookId = facebookId;}

    public String getGoogleId() {return Helper.safeString(googleId);}
    public void setGoogleId(String googleId) {this.googleId = googleId;}

    public String getTwitterId() {return Helper.safeString(twitterId);}
    public void setTwitterId(String twitterId) {this.twitterId = twitterId;}

    public String getTwitterSecret() {return Helper.safeString(twitterSecret);}
    public void setTwitterSecret(String twitterSecret) {this.twitterSecret = twitterSecret;}

    /**
     * Only when Helper.isDebug() is true and the stored flag is false is the answer replaced by
     * Helper.DBG_LOGIN_ENABLED; a stored true is returned as is.
     */
    public boolean isLogin_enabled() {
        if(Helper.isDebug() && !login_enabled){
            return Helper.DBG_LOGIN_ENABLED;
        }
        return login_enabled;
    }
    public void setLogin_enabled(boolean login_enabled) {this.login_enabled = login_enabled;}

    /**
     * Resolves and caches the theme name. The "theme" entry in templates is parsed with Gson as a
     * JSON string, and a missing or unparsable entry becomes "light". The value "auto" is turned
     * into "dark" or "light" from the device night-mode bits. Because the result is stored, a
     * later change of the system night mode is not seen until setTheme replaces the cached name.
     */
    private String getTheme(){
        if(theme == null) {
            try{
                Object template = getTemplates().get("theme");
                if(template != null){
                    theme = new Gson().fromJson(template.toString(), String.class);
                }
            }catch (Exception e){e.printStackTrace();}
            if(theme == null){theme = "light";}

            if(theme.equals("auto")){
                // Masks uiMode down to the night bits; anything other than UI_MODE_NIGHT_NO,
                // including an undefined night mode, counts as dark.
                int current_theme = Helper.appCtx().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                theme = current_theme != Configuration.UI_MODE_NIGHT_NO ? "dark" : "light";
            }
            // Applied last, so the debug override wins over both the template value and auto
            // detection.
            if(Helper.DBG_FORCE_DARK_THEME){
                theme = "dark";
            }
        }
        return theme;
    }

    public void setTheme(String theme) {this.theme = theme;}

    /**
     * Lazily creates an empty map so template lookups never run on null.
     */
    private HashMap<String, Object> getTemplates() {
        if(templates == null){
            templates = new HashMap<>();
        }
        return templates;
    }
    public void setTemplates(HashMap<String, Object> templates) {this.templates = templates;}

    /**
     * A missing or empty logo is replaced by a built-in image address, which is then stored in the
     * field.
     */
    public String getMinistry_logo() {
        if(ministry_logo == null || ministry_logo.length() == 0){
            ministry_logo = "https://www.vendor.example/new/assets/files/images/apps/app/gt.png";
        }
        return ministry_logo;
    }
    public void setMinistry_logo(String ministry_logo) {this.ministry_logo = ministry_logo;}

    /**
     * A missing or empty text is replaced by a built-in license notice and stored, as with the
     * logo above.
     */
    public String getMinistry_text() {
        if(ministry_text == null || ministry_text.length() == 0){
            ministry_text = "This property operates under the Greek Tourism Organization\nLicense No.";
        }
        return ministry_text;
    }
    public void setMinistry_text(String ministry_text) {this.ministry_text = ministry_text;}

    public boolean isActive() {return isActive;}
    public void setActive(boolean active) {isActive = active;}

    public String getId() {return id;}
    public void setId(String id) {this.id = id;}

    public String getLogo(){
        return getLogo_plainTheme(false);
    }

    public String getLogoForGeneralUse(){
        return getLogo_plainTheme(true);
    }

    /**
     * Picks the light logo only for a light theme whose main color isn't dark. For the header
     * (generalUse false), a transparent header background inverts that pick. For example, a light
     * theme with a light base color and transparent mode "1" starts at true, flips to false and
     * returns getLogoDark().
     */
    private String getLogo_plainTheme(boolean generalUse){
        boolean theLogo = isThemeLight() && !isMainColorDark();
        if(!generalUse && is_design_header_bg_transparent_mode()){
            theLogo = !theLogo;
        }
        return theLogo ? getLogoLight() : getLogoDark();
    }

    public String getLogoIcon() {return Helper.safeString(logoIcon);}

    public void setLogoIcon(String logoIcon) {this.logoIcon = logoIcon;}

    public String getLogoLight() {return Helper.safeString(logoLight);}

    public void setLogoLight(String logoLight) {this.logoLight = logoLight;}

    public String getLogoDark() {return Helper.safeString(logoDark);}

    public void setLogoDark(String logoDark) {this.logoDark = logoDark;}

    /**
     * Only the exact string "1" enables transparent mode; an unset value falls back to "0".
     */
    private boolean is_design_header_bg_transparent_mode(){return getDesignHeaderBgTransparentMode().equals("1");}
    private String getDesignHeaderBgTransparentMode() {return Helper.safeString(designHeaderBgTransparentMode, "0");}
    public void setDesignHeaderBgTransparentMode(String designHeaderBgTransparentMode) {this.designHeaderBgTransparentMode = designHeaderBgTransparentMode;}

    public boolean isHotel() {return isHotel;}
    public void setHotel(boolean hotel) {isHotel = hotel;}

    public boolean isChain() {return isChain;}
    public void setChain(boolean chain) {isChain = chain;}

    public String getIsInactive() {return Helper.safeString(isInactive);}
    public void setIsInactive(String isInactive) {this.isInactive = isInactive;}

    /**
     * Looks up the template for the resolved theme name, converts the raw object into a JSON tree
     * and binds that tree to TemplateObject. A missing entry or a JsonSyntaxException leaves an
     * empty TemplateObject, so this returns non-null on those paths.
     */
    public TemplateObject getCurrentTheme() {
        if(current_theme == null){
            try{
                Object template = getTemplates().get(getTheme());
                JsonElement elem = new GsonBuilder().create().toJsonTree(template);
                if(template != null){
                    current_theme = new Gson().fromJson(elem, TemplateObject.class);
                }
            }catch (JsonSyntaxException e){e.printStackTrace();}
            if(current_theme == null){current_theme = new TemplateObject();}
        }
        return current_theme;
    }

    public int getMainColor(){return getMainColor(false);}

    /**
     * With variant true, a dark theme whose base color is exactly "000000" yields gray 888888 in
     * place of black. That choice is computed once and cached in variant_main_color, where -1
     * records "no variant" and falls through to the base color.
     */
    public int getMainColor(boolean variant){
        if(variant){
            if(variant_main_color == -2){
                if(!isThemeLight() && getCurrentTheme().getBase_color().equals("000000")){
                    variant_main_color = Helper.colorFromHEX("888888");
                } else {
                    variant_main_color = -1;
                }
            }
            if(variant_main_color != -1){
                return variant_main_color;
            }
        }
        return Helper.colorFromHEX(getCurrentTheme().getBase_color());
    }
    public int getKeyColor(){return Helper.colorFromHEX(getCurrentTheme().getKey_color());}

    public int getText1Color(){return Helper.colorFromHEX(getCurrentTheme().getColorText1());}
    public int getText2Color(){return Helper.colorFromHEX(getCurrentTheme().getColorText2());}
    /**
     * A light theme uses background_color1 as the first background, and a dark theme swaps the
     * two, so getBG2Color always returns the other one.
     */
    public int getBG1Color(){
        if(isThemeLight()){
            return Helper.colorFromHEX(getCurrentTheme().getBackground_color1());
        }else {
            return Helper.colorFromHEX(getCurrentTheme().getBackground_color2());
        }
    }
    public int getBG2Color(){
        if(isThemeLight()){
            return Helper.colorFromHEX(getCurrentTheme().getBackground_color2());
        }else {
            return Helper.colorFromHEX(getCurrentTheme().getBackground_color1());
        }
    }
    public int getBG3Color(){return Helper.colorFromHEX(getCurrentTheme().getBackground_color3());}
    public int getBarColor(){return Helper.colorFromHEX(getCurrentTheme().getBar_color());}
    public int getLineColor(){return Helper.colorFromHEX(getCurrentTheme().getColor_line());}
    /**
     * Computed once from shouldUseWhite and cached, so later theme or header changes don't update
     * it.
     */
    public int getBarTextColor(){
        if(bar_text_color == -143){
            bar_text_color = shouldUseWhite() ? Helper.colorFromHEX("FFFFFF") : Helper.colorFromHEX("000000");
        }
        return bar_text_color;
    }

    /**
     * White is chosen in a light theme when the header is transparent or the main color is dark,
     * and in a dark theme only when the header is not transparent. For example, a dark theme with
     * transparent mode "1" gives false.
     */
    public boolean shouldUseWhite(){return (isThemeLight() && (is_design_header_bg_transparent_mode() || isMainColorDark()))
            || (!isThemeLight() && !is_design_header_bg_transparent_mode());
    }

    public boolean isThemeDark(){return !isThemeLight();}
    public boolean isThemeLight(){return getTheme().equals("light");}

    /**
     * Falls back to the key color when the template marks that it has no base color.
     */
    public int theMainColor(){return hasMainColor() ? getMainColor() : getKeyColor();}
    /**
     * Reads the template of the instance returned by Statics.mainData(), not this object's own
     * template.
     */
    public boolean hasMainColor(){
        TemplateObject theTemplate = Statics.mainData().getCurrentTheme();
        return !theTemplate.noBaseColor;
    }

    /**
     * White text when there is no main color or the main color is flagged dark; otherwise the bar
     * button color is used.
     */
    public int textColorOverMain(){
        if((hasMainColor() && isBase_color_is_dark()) || (!hasMainColor())){
            return Helper.colorFromHEX("FFFFFF");
        } else {
            return barBtnClr();
        }
    }

    /**
     * Uses the cached bar text color when white is chosen, otherwise the template's second text
     * color.
     */
    public int barBtnClr(){return shouldUseWhite() ? getBarTextColor() : getText2Color();}
    /**
     * Relies only on the base_color_is_dark flag, not on the actual color value.
     */
    public boolean isMainColorDark(){
        return isBase_color_is_dark();
    }

    @Override
    public String toString() {
        // Includes only the id and logo fields.
        return "MainAppObject{" +
                "id='" + id + '\'' +
                ", logoIcon='" + logoIcon + '\'' +
                ", logoLight='" + logoLight + '\'' +
                ", logoDark='" + logoDark + '\'' +
                '}';
    }
}
