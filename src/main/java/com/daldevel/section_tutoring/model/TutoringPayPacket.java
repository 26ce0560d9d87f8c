package com.daldevel.section_tutoring.model;

import com.stripe.android.model.Card;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.testMaxAPI.API;

import javax.annotation.Nullable;

/**
 * Packet holding the data necessary for payment of the package
 */
public class TutoringPayPacket {
    /* card instance for the payment */
    private Card mCardInstance;

    /* error raised after a purchase, if any */
    @Nullable
    private API.ErrorType mPostPurchaseError;

    // number of hours and package object
    private final int mNumHrs;
    private final Package mPackage;
    private final double mTotalPriceDollars;

    /* constructor */
    public TutoringPayPacket(Package p, int numHours ){
        this.mPackage = p;
        this.mNumHrs = numHours;
        // The price is fixed at construction time; later price changes are not picked up.
        this.mTotalPriceDollars = TutoringManager.getTotalPrice( p, numHours );
    }

    /* setters and getters for the post purchase error */
    public void setPostPurchaseError( @Nullable API.ErrorType errorType ){
        this.mPostPurchaseError = errorType;
    }
    @Nullable
    public API.ErrorType getPostPurchaseError(){
        return mPostPurchaseError;
    }
    public boolean errorSchedulingSession(){
        // The null check is redundant with ==, but it gives false when no error was recorded.
        return mPostPurchaseError != null && mPostPurchaseError ==
                API.ErrorType.tutScheduleError;
    }

    /* setters and actions with the card instance */
    public void setCardInstance( Card card ) { this.mCardInstance = card; }

    /* getters for the private variables */
    public final int getNumHrs() { return mNumHrs; }
    /**
     * Whole hours only, e.g. 3 hours gives 180.
     */
    public final int getDurationInMins() { return mNumHrs * 60; }
    public final Package getPackage() { return mPackage; }
    public final int getPackageID(){ return mPackage.getPackageId(); }
    public final Card getCardInstance() { return mCardInstance; }
    public final double getTotalPriceInDollars(){ return mTotalPriceDollars; }
    /**
     * Stays a double; e.g. 49.99 dollars times 100 can give 4998.999..., not an exact whole number
     * of cents.
     */
    public final double getTotalPriceInCents(){ return mTotalPriceDollars * 100; }


}
