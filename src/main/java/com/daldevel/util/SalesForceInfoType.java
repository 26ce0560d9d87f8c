/*
 * Names the kinds of user information that are tracked. Each constant carries the raw string that
 * SalesForceUtils sends as the action parameter.
 */
package com.daldevel.util;

public enum SalesForceInfoType {
    Phone_Number("phone_number"),
    Exam_Date("exam_date"),
    /**
     * The raw value here is "exam_date_course", not a name of its own.
     */
    Exam_Course("exam_date_course"),
    School("school"),
    Grad_Year("grad_year"),
    State("state"),
    /**
     * Unlike the other raw values, this one has capitals and a space.
     */
    StateCode("State Code"),
    Access_Expiration("expiration"),
    Daily_Drill_Complete("dd_complete"),
    App_Opened("app_opened"),
    Viewed_Product("viewed_product"),
    First_Time_Opened_1L("ft_opened_1l"),
    First_Time_June_2007("ft_june_2007"),
    First_Time_Daily_Drills("ft_daily_drills"),
    First_Time_Intro_To_LR("ft_intro_to_lr"),
    First_Time_Sequencing_Games("ft_sequencing_games"),
    Tags_To_Add("tags_add"),
    Tags_To_Remove("tags_remove"),
    User_Attributes("user_attributes");


    private String rawValue;

    SalesForceInfoType(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getValue() {
        return rawValue;
    }

}
