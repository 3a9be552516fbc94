/*
 * Holds the raw text attributes of one bedroom and turns them into display rows. bedroomDetails
 * groups capacity, area, level, orientation, spaces and beds into BedroomDetails entries with
 * localized labels, and caches the list on the instance after the first call. bedsDescription
 * joins the bed counts into one newline-separated string. Both paths go through getBedDesc, so a
 * bed type appears only when its count parses to a number above zero. The private getters pass
 * each field through Helper.safeString, and the builders call length() directly on what they
 * return.
 */
package gr.brarofen.lodge.objects;

import android.content.Context;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;

import java.util.ArrayList;

public class Bedroom extends DetailObj {

    /**
     * Only infoLevel and infoSpaces feed the details list; infoArea and infoOrientation are read
     * only through their public getters.
     */
    private String infoLevel, infoArea, infoSpaces, infoOrientation;
    private Property property;
    private ArrayList<BedroomDetails> bedroomDetails;

    /**
     * Bed counts are kept as text, and each must be empty or an integer string, since getBedDesc
     * parses any non-empty value.
     */
    private String bedsKing, bedsQueen, bedsDouble, bedsSingle, bedsSofabed, bedsOther;

    /**
     * The details list shows area and orientation from areaSqm and orientation, not from infoArea
     * or infoOrientation.
     */
    private String areaSqm, orientation;

    /**
     * Capacity values are compared as strings, so "2" and "02" count as different.
     */
    private String capacityIdeal, capacityMax, capacityKids;

    /**
     * Creates and keeps an empty Property on first access, so the caller gets an object even when
     * none was set.
     */
    public Property getProperty() {
        if (property == null) {
            property = new Property();
        }
        return property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    /**
     * Builds the list only on the first call and returns the same cached list afterwards, so a
     * Context passed on a later call does not change labels already resolved. Entries are added in
     * a fixed order: capacity, area, level, orientation, spaces, beds. Only the capacity and beds
     * entries carry a group title; the others pass a null title.
     */
    public ArrayList<BedroomDetails> bedroomDetails(Context context) {
        if (bedroomDetails == null) {
            bedroomDetails = new ArrayList<>();

            if (getCapacityIdeal().length() > 0 || getCapacityMax().length() > 0 || getCapacityKids().length() > 0) {
                ArrayList<String> details = new ArrayList<>();
                // Equal ideal and max collapse into one line: ideal "2" with max "2" gives a
                // single persons line with 2, while ideal "2" with max "4" gives separate ideal
                // and max lines.
                if (getCapacityIdeal().length() > 0 && getCapacityIdeal().equals(getCapacityMax())) {
                    details.add(context.getString(R.string.CAPACITY_PERSONS) + ": " + getCapacityIdeal());
                } else {
                    if (getCapacityIdeal().length() > 0) {
                        details.add(context.getString(R.string.CAPACITY_IDEAL_PERSONS) + ": " + getCapacityIdeal());
                    }
                    if (getCapacityMax().length() > 0) {
                        details.add(context.getString(R.string.CAPACITY_MAX_PERSONS) + ": " + getCapacityMax());
                    }
                }
                if (getCapacityKids().length() > 0) {
                    details.add(context.getString(R.string.CAPACITY_KIDS) + ": " + getCapacityKids());
                }
                bedroomDetails.add(new BedroomDetails(context.getString(R.string.ACCOMMODATES), details));
            }

            if (getAreaSqm().length() > 0) {
                ArrayList<String> details = new ArrayList<>();
                details.add(context.getString(R.string.OVERVIEW_AREA) + ": " + getAreaSqm());
                bedroomDetails.add(new BedroomDetails(null, details));
            }

            if (getInfoLevel().length() > 0) {
                int level;
                ArrayList<String> details = new ArrayList<>();

                // The level text must parse as an integer.
                level = Integer.parseInt(getInfoLevel());

                // Only levels 1 to 5 map to a floor label. For example "3" gives FLOOR_1, while 0
                // or any other number keeps resID at -1 and adds no row.
                int resID = -1;
                if (level == 1) {
                    resID = R.string.FLOOR_BASEMENT;
                } else if (level == 2) {
                    resID = R.string.FLOOR_GROUND;
                } else if (level == 3) {
                    resID = R.string.FLOOR_1;
                } else if (level == 4) {
                    resID = R.string.FLOOR_2;
                } else if (level == 5) {
                    resID = R.string.FLOOR_3;
                }

                if (resID != -1)
                {
                    details.add(context.getString(R.string.LEVEL) + ": " + context.getString(resID));
                    bedroomDetails.add(new BedroomDetails(null, details));
                }
            }

            if (getOrientation().length() > 0) {
                ArrayList<String> details = new ArrayList<>();
                details.add(context.getString(R.string.ORIENTATION) + ": " + getOrientation());
                bedroomDetails.add(new BedroomDetails(null, details));
            }

            if (getInfoSpaces().length() > 0) {
                ArrayList<String> details = new ArrayList<>();
                details.add(context.getString(R.string.SPACES) + ": " + getInfoSpaces());
                bedroomDetails.add(new BedroomDetails(null, details));
            }

            // The group is opened when any bed field is non-empty, but a field holding "0" yields
            // no line, so the beds entry can end up with an empty details list.
            if (getBedsKing().length() > 0 || getBedsQueen().length() > 0 || getBedsDouble().length() > 0 || getBedsSingle().length() > 0 || getBedsSofabed().length() > 0 || getBedsOther().length() > 0) {
                ArrayList<String> details = new ArrayList<>();

                String s;
                // Bed lines are added in the order King, Queen, Single, Double, Sofabed, Other,
                // the same order bedsDescription uses.
                s = getBedDesc(context, getBedsKing(), R.string.BED_KING);
                if (s.length() > 0) {
                    details.add(s);
                }
                s = getBedDesc(context, getBedsQueen(), R.string.BED_QUEEN);
                if (s.length() > 0) {
                    details.add(s);
                }
                s = getBedDesc(context, getBedsSingle(), R.string.BED_SINGLE);
                if (s.length() > 0) {
                    details.add(s);
                }
                s = getBedDesc(context, getBedsDouble(), R.string.BED_DOUBLE);
                if (s.length() > 0) {
                    details.add(s);
                }
                s = getBedDesc(context, getBedsSofabed(), R.string.BED_SOFABED);
                if (s.length() > 0) {
                    details.add(s);
                }
                s = getBedDesc(context, getBedsOther(), R.string.BED_OTHER);
                if (s.length() > 0) {
                    details.add(s);
                }

                bedroomDetails.add(new BedroomDetails(context.getString(R.string.BEDS), details));
            }

        }
        return bedroomDetails;
    }

    /**
     * Joins the non-empty bed lines with "\n" and adds the separator only between lines, so King 1
     * and Single 2 give two lines with no trailing newline. Labels come from the Context returned
     * by Helper.appCtx(), not from a caller's Context. The string is rebuilt on every call.
     */
    public String bedsDescription() {
        String s = "";

        Context appCtx = Helper.appCtx();

        s += getBedDesc(appCtx, getBedsKing(), R.string.BED_KING);

        String s1 = getBedDesc(appCtx, getBedsQueen(), R.string.BED_QUEEN);
        if (s1.length() > 0) {
            if (s.length() > 0) {
                s += "\n";
            }
            s += s1;
        }
        s1 = getBedDesc(appCtx, getBedsSingle(), R.string.BED_SINGLE);
        if (s1.length() > 0) {
            if (s.length() > 0) {
                s += "\n";
            }
            s += s1;
        }
        s1 = getBedDesc(appCtx, getBedsDouble(), R.string.BED_DOUBLE);
        if (s1.length() > 0) {
            if (s.length() > 0) {
                s += "\n";
            }
            s += s1;
        }
        s1 = getBedDesc(appCtx, getBedsSofabed(), R.string.BED_SOFABED);
        if (s1.length() > 0) {
            if (s.length() > 0) {
                s += "\n";
            }
            s += s1;
        }
        s1 = getBedDesc(appCtx, getBedsOther(), R.string.BED_OTHER);
        if (s1.length() > 0) {
            if (s.length() > 0) {
                s += "\n";
            }
            s += s1;
        }
        return s;
    }

    /**
     * When the count parses above zero, returns the localized title followed by ": " and the
     * original text, not the parsed number. So "2" gives the title plus ": 2", while null, empty,
     * "0" or a negative value give an empty string. A non-integer value makes Integer.parseInt
     * throw NumberFormatException.
     */
    private String getBedDesc(Context ctx, String beds, int titleID) {
        String s = "";
        int count = 0;

        if (beds!=null&&(beds.length()) > 0) {
            count = Integer.parseInt(beds);
        }

        if (count > 0) {
            s = ctx.getString(titleID) + ": " + beds;
        }
        return s;
    }

    public String getInfoArea() {
        return Helper.safeString(infoArea);
    }

    private String getInfoSpaces() {
        return Helper.safeString(infoSpaces);
    }

    private String getInfoLevel() {
        return Helper.safeString(infoLevel, "0");
    }

    public String getInfoOrientation() {
        return Helper.safeString(infoOrientation);
    }

    private String getBedsKing() {
        return Helper.safeString(bedsKing);
    }

    private String getBedsQueen() {
        return Helper.safeString(bedsQueen);
    }

    private String getBedsDouble() {
        return Helper.safeString(bedsDouble);
    }

    private String getBedsSingle() {
        return Helper.safeString(bedsSingle);
    }

    private String getBedsSofabed() {
        return Helper.safeString(bedsSofabed);
    }

    private String getBedsOther() {
        return Helper.safeString(bedsOther);
    }

    private String getAreaSqm() {
        return Helper.safeString(areaSqm);
    }

    private String getOrientation() {
        return Helper.safeString(orientation);
    }

    private String getCapacityIdeal() {
        return Helper.safeString(capacityIdeal);
    }

    private String getCapacityMax() {
        return Helper.safeString(capacityMax);
    }

    private String getCapacityKids() {
        return Helper.safeString(capacityKids);
    }


}
