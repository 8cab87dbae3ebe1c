/*
 * Shares one request code so the code starting an activity for a result and the code checking the
 * reply compare against the same value.
 */
package com.alvetia.shop.message.chat.team.model;

public interface TeamRequestCode {

    int REQUEST_CODE = 4;
}
