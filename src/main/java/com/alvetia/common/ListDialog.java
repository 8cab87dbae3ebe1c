/*
 * Dialog that shows a list of strings in a ListView, sized to fit the items up to a cap and as
 * wide as the screen minus 80dp. It copies the items into its own list and fills the ListView
 * through the inner ListAdapter. Row clicks go through DialogItemClickListener, which calls the
 * constructor's listener and dismisses. Touches the dialog itself receives cancel it.
 */
package com.alvetia.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;

public  class ListDialog extends Dialog {

   private Activity activity;

   public ArrayList<String> items;

   /**
    * Package-private so DialogItemClickListener can read it. It may be null, and then a click only
    * dismisses.
    */
   AdapterView.OnItemClickListener itemClickListener;

   public ListDialog(Activity activity,String[] items,AdapterView.OnItemClickListener itemClickListener){
       super(activity,R.style.module_common_no_background_dialog);
       this.activity = activity;
       this.itemClickListener = itemClickListener;
       this.items = new ArrayList<>();
       // The array is copied, so later changes to the caller's array do not reach the list, and a
       // null array throws here.
       this.items.addAll(Arrays.asList(items));
       setupList();
   }

    private void setupList() {
        ListView listView = new ListView(activity);
        listView.setSelector(R.drawable. module_common_blank);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDividerHeight(0);
        listView.setBackgroundResource(R.drawable.module_common_white_cards_bg);
        ListAdapter adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DialogItemClickListener(this));
        // height grows with the item count, capped at 200dp
        int height = items.size() * DensityUtils.dpToPx(50F) + DensityUtils.dpToPx(6F);
        // For example, 3 items give 3 × 50 + 6 = 156dp, while 4 items give 206dp, which is cut to
        // 200dp.
        if (height > DensityUtils.dpToPx(200F))
            height = DensityUtils.dpToPx(200F);
        // Width is the screen width minus 80dp, so a 400dp-wide screen gives a 320dp list.
        setContentView(listView, new LinearLayout.LayoutParams(DensityUtils.screenWidth - DensityUtils.dpToPx(80F), height));

    }

    class ListAdapter  extends BaseAdapter{
        LayoutInflater inflater;
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            inflater = LayoutInflater.from(activity);
            ItemViewHolder viewHolder;
            // Only new rows are inflated. Recycled rows reuse the holder stored in their tag.
            if(convertView == null){
                convertView = inflater.inflate(R.layout. module_common_dialog_list_item, null);
                viewHolder = new ItemViewHolder();
                viewHolder.nameView = convertView.findViewById(R.id.TextView01);
                viewHolder.iconView = convertView.findViewById(R.id.imageView1);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }
            final ItemViewHolder h = viewHolder;
            // The text is set on every call because a recycled row still shows its previous item.
            h.nameView.setText( items.get(position));
            // the last item shows no divider
            h.iconView.setVisibility(position > items.size() - 2 ? View.GONE : View.VISIBLE);
            return convertView;
        }

    }

    class ItemViewHolder{
        TextView nameView;
        ImageView iconView;
    }

    /**
     * Called for touches that no view in the dialog consumed, such as taps outside the list, so
     * those close the dialog.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){
        cancel();
        return  super.onTouchEvent(event);
    }

}
