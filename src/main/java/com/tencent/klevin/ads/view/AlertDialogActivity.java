/*
 * A dialog-styled activity that asks whether to cancel a download. onCreate binds the layout's
 * views and reads appName, url, fileName and taskId from the launching intent. It hides the title
 * and shows a message that names the app. The negative button, labelled continue download, is
 * wired to AlertDialogClickListener with url and fileName. The positive button, labelled cancel
 * download, is wired to AlertDialogNotifyListener, which also gets taskId.
 */
package com.tencent.klevin.ads.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.klevin.R;
import com.tencent.klevin.base.log.ARMLog;

/**
 * 确认取消下载任务的对话框
 *
 */
public class AlertDialogActivity extends Activity {


    public static final String TAG = "AlertDialogActivity";
    /**
     * 对话框标题
     */
    public TextView titleView;
    /**
     * 对话框的关闭按钮
     */
    public Button closeButton;
    /**
     * 对话框的描述文字
     */
    public TextView messageView;
    /**
     * 对话框的negative按钮
     */
    public Button negativeButton;
    /**
     * 对话框的positive按钮
     */
    public Button positiveButton;
    /**
     * 对话框单一按钮
     */
    public Button singleButton;
    /**
     * 对话框内容视图
     */
    public FrameLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.klevin_activity_alertdialog);
        titleView = (TextView) findViewById(R.id.tv_title);
        closeButton = (Button) findViewById(R.id.btn_close);
        messageView = (TextView) findViewById(R.id.tv_message);
        negativeButton = (Button) findViewById(R.id.btn_negative);
        positiveButton = (Button) findViewById(R.id.btn_positive);
        singleButton = (Button) findViewById(R.id.btn_single);
        contentLayout = (FrameLayout) findViewById(R.id.fl_dialog_content);

        Intent intent = getIntent();
        String appName = intent.getStringExtra("appName");
        String url = intent.getStringExtra("url");
        String fileName = intent.getStringExtra("fileName");
        // taskId is -1 when the intent carries none, and it is passed on unchanged to the cancel
        // listener.
        int taskId = intent.getIntExtra("taskId", -1);

        ARMLog.d(TAG, "appName:" + appName + "---url:" + url + "---fileName:" + fileName + "---taskId:" + taskId);

        // Only the message and the two buttons are set up here; closeButton, singleButton and
        // contentLayout are looked up but left as the layout defines them.
        titleView.setVisibility(View.GONE);
        messageView.setText(getString(R.string.klevin_apknotification_delete_task, appName));
        negativeButton.setText("继续下载");
        negativeButton.setOnClickListener(new AlertDialogClickListener(this , url, fileName));
        positiveButton.setText("取消下载");
        positiveButton.setOnClickListener(new AlertDialogNotifyListener(this, url, fileName, taskId));
    }

}
