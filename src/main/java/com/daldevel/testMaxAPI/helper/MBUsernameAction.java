/*
 * Enumerates the two message-board username actions, retrieve and update, each carrying the
 * integer code 1 or 2.
 */
package com.daldevel.testMaxAPI.helper;

public enum MBUsernameAction
{
    retrieve(1),
    update(2);

    private final int actionCode;

    MBUsernameAction(int code)
    {
        actionCode = code;
    }

    public int getCode()
    {
        return actionCode;
    }
}
