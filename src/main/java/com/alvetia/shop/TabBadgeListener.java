package com.alvetia.shop;

class TabBadgeListener implements UnreadCountListener {

    private final MainActivity activity;

    TabBadgeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnreadCountChanged(int count) {
        activity.setUnreadBadge(count);
    }
}
