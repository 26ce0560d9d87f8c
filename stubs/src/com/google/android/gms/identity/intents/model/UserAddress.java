/*
 * Stand-in for Google Play services' identity API (com.google.android.gms.identity.intents.model.UserAddress):
 * a postal address from a payment, read from the Google Pay API's address JSON.
 */
package com.google.android.gms.identity.intents.model;

import org.json.JSONObject;

/**
 * Read here from the Google Pay API's address JSON through fromJson, which the real class lacks; a
 * missing field gives null, and only two address lines are kept.
 */
public final class UserAddress {

    private final String mName;
    private final String mAddress1;
    private final String mAddress2;
    private final String mLocality;
    private final String mAdministrativeArea;
    private final String mCountryCode;
    private final String mPostalCode;
    private final String mPhoneNumber;

    private UserAddress(JSONObject address) {
        mName = address.optString("name", null);
        mAddress1 = address.optString("address1", null);
        mAddress2 = address.optString("address2", null);
        mLocality = address.optString("locality", null);
        mAdministrativeArea = address.optString("administrativeArea", null);
        mCountryCode = address.optString("countryCode", null);
        mPostalCode = address.optString("postalCode", null);
        mPhoneNumber = address.optString("phoneNumber", null);
    }

    /**
     * For the wallet stand-in's PaymentData.
     */
    public static UserAddress fromJson(JSONObject address) {
        return new UserAddress(address);
    }

    public String getName() {
        return mName;
    }

    public String getAddress1() {
        return mAddress1;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public String getLocality() {
        return mLocality;
    }

    public String getAdministrativeArea() {
        return mAdministrativeArea;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }
}
