/*
 * A DetailObj with a price stored as text; it reports that price as a number and creates
 * OfferDetails with a fresh unique id on every call.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.util.Random;

import trikita.log.Log;

public class MenuOffer extends DetailObj {
    private String price;

    public String getPrice() {
        return Helper.safeString(price, "0");
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Parses the text, with "0" supplied as fallback by getPrice; non-numeric text makes
     * parseDouble throw NumberFormatException, which has_price and the_price then also raise.
     */
    public Double priceValue() {
        return Double.parseDouble(getPrice());
    }

    public String the_price() {
        return has_price() ? Helper.priceFor(priceValue()) : "";
    }

    public boolean has_price() {
        return priceValue() > 0;
    }

    public OfferDetails createOfferDetails() {
        OfferDetails offerDetails = new OfferDetails();
        offerDetails.setOffer_id(getId());
        offerDetails.setOffer_unique_id(generateOfferUniqueID());
        offerDetails.setMenuOffer(this);

        return offerDetails;
    }

    /**
     * Current Unix time in seconds followed by three base-36 characters cut from a random int; if
     * that base-36 text is shorter than five characters, substring throws, the catch logs it and
     * the suffix is empty.
     */
    private String generateOfferUniqueID() {
        return (System.currentTimeMillis() / 1000L) + idGenerator();
    }

    private String idGenerator() {
        String generatedRandom = "";
        try {
            Random random = new Random();

            int randomNumber = random.nextInt();
            String randomString = Integer.toString(randomNumber, 36);
            generatedRandom = randomString.substring(2,5);
        }
        catch (Exception e) {
            Log.e("idGenerator: " + e);
        }

        return generatedRandom;
    }
}
