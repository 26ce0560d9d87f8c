/*
 * Session states, each mapped to a numeric code from 1 to 4 in declaration order.
 */
package com.daldevel.model.tutoring_model;

public enum TutorSessionStatus {
    PENDING,
    REQUESTED,
    ACTIVE,
    CANCELED;

    public int getStatusCode() {
        switch (this) {
            case PENDING:
                return 1;
            case REQUESTED :
                return 2;
            case ACTIVE:
                return 3;
            case CANCELED:
                return 4;
        }
        // Unreachable for the declared constants, but javac requires a return after the switch.
        return 99;
    }
}
