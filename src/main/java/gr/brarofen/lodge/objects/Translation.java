/*
 * Holds one set of translated text fields as plain strings, so that it can be carried as a
 * Serializable value. Every getter except getSlug passes its stored field through
 * Helper.safeString before returning it, while getSlug returns the raw field. The setters store
 * exactly what they are given, so the helper is the one place where a stored value is turned into
 * what callers read. toString builds its summary from four of the title getters, so it also sees
 * the helper-processed values.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

/**
 * A flat bag of independent fields: no field is derived from another, and no method reads more
 * than one field except toString.
 */
public class Translation implements Serializable {

    /**
     * The stored values are kept exactly as set; any normalising happens in the getters, not here.
     */
    private String descBookingPolicy;
    private String descBookingCancel;
    private String text;
    private String tooltip;
    private String alternativeTitle;
    private String highlights;
    private String details;
    private String expectations;
    private String taxProfession;
    private String caption;
    private String titleShort;
    /**
     * The only field whose getter skips Helper.safeString, so callers of getSlug receive the
     * stored reference unchanged, including null if it was never set.
     */
    private String slug;
    private String body;
    private String subtitle;
    private String title;
    private String description;
    private String descBrief;
    private String titleOfficial;
    private String motto;
    private String descDetails;
    private String value;

    /**
     * Leaves every field unset, so each getter's result starts as whatever Helper.safeString makes
     * of a null field; getSlug starts by returning null.
     */
    public Translation() {
    }

    /**
     * Sets only the title; the other twenty fields stay unset, exactly as with the no-argument
     * constructor.
     */
    public Translation(String title) {
        this.title = title;
    }

    public String getDescBookingPolicy() {
        return Helper.safeString(descBookingPolicy);
    }

    public void setDescBookingPolicy(String descBookingPolicy) {
        this.descBookingPolicy = descBookingPolicy;
    }

    public String getDescBookingCancel() {
        return Helper.safeString(descBookingCancel);
    }

    public void setDescBookingCancel(String descBookingCancel) {
        this.descBookingCancel = descBookingCancel;
    }

    public String getText() {
        return Helper.safeString(text);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTooltip() {
        return Helper.safeString(tooltip);
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public String getAlternativeTitle() {
        return Helper.safeString(alternativeTitle);
    }

    public void setAlternativeTitle(String alternativeTitle) {
        this.alternativeTitle = alternativeTitle;
    }

    public String getHighlights() {
        return Helper.safeString(highlights);
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    public String getDetails() {
        return Helper.safeString(details);
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getExpectations() {
        return Helper.safeString(expectations);
    }

    public void setExpectations(String expectations) {
        this.expectations = expectations;
    }

    public String getTaxProfession() {
        return Helper.safeString(taxProfession);
    }

    public void setTaxProfession(String taxProfession) {
        this.taxProfession = taxProfession;
    }

    public String getCaption() {
        return Helper.safeString(caption);
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getTitleShort() {
        return Helper.safeString(titleShort);
    }

    public void setTitleShort(String titleShort) {
        this.titleShort = titleShort;
    }

    /**
     * Unlike every other getter here, this returns the field directly and does not call
     * Helper.safeString.
     */
    public String getSlug() {
        return this.slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getBody() {
        return Helper.safeString(body);
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSubtitle() {
        return Helper.safeString(subtitle);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return Helper.safeString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return Helper.safeString(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescBrief() {
        return Helper.safeString(descBrief);
    }

    public void setDescBrief(String descBrief) {
        this.descBrief = descBrief;
    }

    public String getTitleOfficial() {
        return Helper.safeString(titleOfficial);
    }

    public void setTitleOfficial(String titleOfficial) {
        this.titleOfficial = titleOfficial;
    }

    public String getMotto() {
        return Helper.safeString(motto);
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getDescDetails() {
        return Helper.safeString(descDetails);
    }

    public void setDescDetails(String descDetails) {
        this.descDetails = descDetails;
    }

    public String getValue() {
        return Helper.safeString(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Joins title, subtitle, official title and short title with " - " inside angle brackets; for
     * example, title "A" and subtitle "B" with the other two set to "X" and "Y" give
     * "<Translation: A - B - X - Y>".
     */
    @Override
    public String toString() {
        return "<Translation: " + getTitle() + " - " + getSubtitle() + " - " + getTitleOfficial() + " - " + getTitleShort() + ">";
    }

}
