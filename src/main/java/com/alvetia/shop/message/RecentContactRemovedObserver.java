/*
 * Applies recent-contact removal events to the fragment's shared recentContacts list and then asks
 * the fragment to refresh. A non-null event removes the first entry with the same contact id and
 * session type. A null event empties the whole list. The refresh is skipped only when a non-null
 * event matched nothing.
 */
package com.alvetia.shop.message;

import android.text.TextUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

class RecentContactRemovedObserver implements Observer<RecentContact> {
    final MessageRecentFragment fragment;

    RecentContactRemovedObserver(MessageRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(RecentContact recentContact) {
        if (recentContact != null) {
            boolean removed = false;
            // A match needs both the contact id and the session type to be equal, so the same id
            // in another session type is kept.
            for (RecentContact item : fragment.recentContacts) {
                if (TextUtils.equals(item.getContactId(),
                        recentContact.getContactId())
                        && item.getSessionType() == recentContact
                        .getSessionType()) {
                    fragment.recentContacts.remove(item);
                    removed = true;
                    // Stopping right after remove also ends the for-each before it steps on over
                    // the list it just changed.
                    break;
                }
            }
            // nothing matched, so nothing to refresh
            if (!removed) {
                return;
            }
        } else {
            // A null contact is taken to mean every recent contact was removed.
            fragment.recentContacts.clear();
        }
        fragment.refreshMessages(true);
    }
}
