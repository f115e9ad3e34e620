/*
 * Lists bulletin titles in a ListView and shows the title and rich-text content of the selected
 * bulletin in a dialog that cannot be cancelled. initView builds the adapter over the same data
 * list and selects the first bulletin when there is one. Each item tap moves the adapter's
 * highlight and refreshes the title and content through setContent. The dialog and the adapter
 * share the data list, so the selected flags the adapter sets are on the same beans the dialog
 * reads. The close icon dismisses, each dismiss reports to the optional listener, and the checkbox
 * saves or removes today's date under IS_BULLETIN_SHOW.
 */
package com.lanrenia.sdk.ui.announcement;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.net.bean.BulletinBean;
import com.lanrenia.sdk.ui.InitFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.widget.richtext.RichText;
import com.lanrenia.sdk.widget.richtext.callback.OnUrlClickListener;
import com.lanrenia.welfaresdk.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//文本公告弹窗
public class RichTextNoticeDialog extends Dialog implements View.OnClickListener {
    /**
     * Indexes into this list must match the row order the ListView shows, because setContent reads
     * it by the tapped index.
     */
    private List<BulletinBean> data;//数据集合
    private CheckBox dontReminds;
    private ListView listView;//listview
    private TextView tvContent;//内容
    private TextView tvTitle;//标题
    private ImageView ivClose;//关闭按钮

    private RichTextNoticeAdapter adapter;//适配器

    private InitFragment.NoticeActionListener noticeActionListener;//监听器回调

    public RichTextNoticeDialog(Context context, List<BulletinBean> data) {
        super(context, RUtil.style("SDK7477_Dialog"));
        this.data = data;
    }

    public RichTextNoticeDialog(Context context, List<BulletinBean> data, InitFragment.NoticeActionListener noticeActionListener) {
        super(context, RUtil.style("SDK7477_Dialog"));
        this.data = data;
        this.noticeActionListener = noticeActionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(RUtil.layout("sdk7477_dialog_notice"));
        // The back key and outside taps cannot close it; ivClose and dismiss calls from code can.
        setCancelable(false);
        initView();
    }

    private void initView() {
        listView = findViewById(RUtil.id("lv_notice_title"));
        tvContent = findViewById(RUtil.id("tv_content"));
        tvTitle = findViewById(RUtil.id("tv_title"));
        ivClose = findViewById(RUtil.id("iv_close"));
        dontReminds = findViewById(RUtil.id("sdk7477_dont_reminds_today"));

        ivClose.setOnClickListener(this);

        adapter = new RichTextNoticeAdapter(getContext(), "sdk7477_item_notice1", data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // item点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Header views take the first list positions, so subtracting their count turns a
                // tap into a data index. For example, with one header, tapping position 3 gives
                // index 2, and the highlight and the content both use that index.
                int selectIndex = position - listView.getHeaderViewsCount();
                adapter.setSelectedIndex(selectIndex);
                setContent(selectIndex);
            }
        });

        //不再提示 按钮
        dontReminds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // Only the date is stored, so checking the box again on the same day writes
                    // the same value.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    String currentTime = sdf.format(new Date());//当前时间
                    SPUtil.save(getContext(),"IS_BULLETIN_SHOW",currentTime);
                }else {
                    SPUtil.remove(getContext(),"IS_BULLETIN_SHOW");
                }
            }
        });


        //设置数据
        if (data != null && data.isEmpty() == false) {
            adapter.initIndex(0);
            setContent(0);
        }
    }

    //设置显示的内容
    private void setContent(int selectIndex) {
        // The index must lie within data. Callers pass 0 only when the list is not empty, or the
        // index of a tapped row.
        tvTitle.setText(data.get(selectIndex).getTitle());

        //使用第三方工具设置
        RichText.from(data.get(selectIndex).getContent()).urlClick(new OnUrlClickListener() {
            @Override
            public boolean urlClicked(String url) {
                // Every link tap in the content ends here and returns true without doing anything
                // else.
                return true;//链接点击不做额外处理
            }
        }).into(tvContent);
    }

    //对话框取消执行的方法
    @Override
    public void dismiss() {
        // The listener is told after the window closes, whether the close icon or other code
        // called dismiss.
        super.dismiss();
        if (noticeActionListener != null) {
            noticeActionListener.onFinish();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only ivClose has this dialog set as its click listener, so no other view reaches this
        // method.
        if (viewId == ivClose.getId()) {
            dismiss();
        }

    }
}
