/*
 * Binds BulletinBean titles into rows and highlights the selected row. The selection is kept in
 * each bean's selected flag. selectedIndex and lastIndex record which bean to flag and which to
 * clear when the selection moves, and convert reads the flag to pick the divider visibility and
 * text colour.
 */
package com.lanrenia.sdk.ui.announcement;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.net.bean.BulletinBean;
import com.lanrenia.sdk.util.RUtil;

import java.util.List;

//文本公告适配器
public class RichTextNoticeAdapter extends BaseListAdapter<BulletinBean> {
    private int selectedIndex = 0;
    private int lastIndex = 0;


    public RichTextNoticeAdapter(Context context, String layoutName) {
        super(context, layoutName);
    }

    public RichTextNoticeAdapter(Context context, String layoutName, List<BulletinBean> data) {
        super(context, layoutName, data);
    }

    @Override
    protected void convert(BaseListHolder holder, BulletinBean data) {
        // Both branches set the divider and the colour, so a recycled row never keeps the style of
        // the row it showed before.
        if (data.isSelected()) {
            holder.getView("v_divider").setVisibility(View.VISIBLE);
            ((TextView) holder.getView("tv_content")).setTextColor(context.getResources().getColor(RUtil.color("sdk7477_origin_ff6b00")));
        } else {
            holder.getView("v_divider").setVisibility(View.GONE);
            ((TextView) holder.getView("tv_content")).setTextColor(context.getResources().getColor(RUtil.color("sdk7477_bg_color")));
        }

        holder.setText("tv_content", data.getTitle());
    }

    //item选中
    public void setSelectedIndex(int selectedIndex) {
        // Re-selecting the current row changes nothing and skips the redraw.
        if (this.selectedIndex == selectedIndex) {
            return;
        }
        // Example: with row 0 selected, picking row 2 makes lastIndex 0 and selectedIndex 2, flags
        // bean 2, clears bean 0, then redraws the list.
        this.lastIndex = this.selectedIndex;
        this.selectedIndex = selectedIndex;
        setSelectStatus(selectedIndex, true);
        setSelectStatus(lastIndex, false);

        notifyDataSetChanged();
    }

    //设置item的选中状态
    private void setSelectStatus(int selectedIndex, boolean selected) {
        // An index that is negative or past the end is ignored, and no flag is touched.
        if (selectedIndex >= 0 && getData() != null && getData().size() > selectedIndex) {
            getData().get(selectedIndex).setSelected(selected);
        }
    }

    //初始化
    public void initIndex(int selectedIndex) {
        // Flags the bean without calling notifyDataSetChanged. The dialog calls this right after
        // setAdapter, before the rows are first drawn.
        this.lastIndex = selectedIndex;
        this.selectedIndex = selectedIndex;
        setSelectStatus(selectedIndex, true);
    }
}
