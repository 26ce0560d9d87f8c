/*
 * Holds one purchasable tutoring package as an immutable value. All fields are final and set only
 * by the constructor, and getters expose every field except the type.
 */
package com.daldevel.section_tutoring.model;

/**
 * A tutoring package offered for purchase: the packages table row (same fields as
 * util.database.StoreDBUtil.Package) plus the tier it stands for. Inside this package the name
 * shadows java.lang.Package.
 */
public class Package {

    private final int mPackageId;
    private final String mTitle;
    private final String mType;
    // May hold one "<br>" that splits it into two display lines, e.g. "10 Hours<br>Save $205".
    private final String mDescription;
    // Dollars; per hour for the HOURLY option, for the whole package otherwise.
    private final double mPrice;
    private final PackageOption mPackageOption;

    public Package(int packageId, String title, String type, String description, double price, PackageOption packageOption) {
        this.mPackageId = packageId;
        this.mTitle = title;
        this.mType = type;
        this.mDescription = description;
        this.mPrice = price;
        this.mPackageOption = packageOption;
    }

    public int getPackageId() {
        return mPackageId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public double getPrice() {
        return mPrice;
    }

    public PackageOption getPackageOption() {
        return mPackageOption;
    }
}
