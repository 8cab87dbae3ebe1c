/*
 * Shared string keys for the extras a team screen puts in its result: one reason key, one data key
 * and three reason values.
 */
package com.alvetia.shop.message.chat.team.model;

public interface TeamExtras {

    String RESULT_EXTRA_REASON = "RESULT_EXTRA_REASON";

    String RESULT_EXTRA_DATA = "RESULET_EXTRA_DATA";

    String RESULT_EXTRA_REASON_CREATE = "RESULT_EXTRA_REASON_CREATE";

    String RESULT_EXTRA_REASON_DISMISS = "RESULT_EXTRA_REASON_DISMISS";

    String RESULT_EXTRA_REASON_QUIT = "RESULT_EXTRA_REASON_QUIT";
}
