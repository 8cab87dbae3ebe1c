/*
 * Holds the icon and title views of one header menu row, looked up by id once when the holder is
 * built so binding needs no further view searches.
 */
package com.alvetia.shop.mine.View;

import android.view.View;
import android.widget.TextView;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.common.image.FTNetImageView;
import com.alvetia.shop.R;

public class MineHeadIconHolder extends BaseSubViewHolder {
   public final FTNetImageView icon;
   public final TextView title;

    public MineHeadIconHolder(View itemView) {
        super(itemView);
        icon= itemView.findViewById(R.id.head_layout_menu_item_img);
        title= itemView.findViewById(R.id.head_layout_menu_item_txt);
    }
}
