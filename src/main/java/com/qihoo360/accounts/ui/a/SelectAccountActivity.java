/*
 * Lists accounts and lets the user pick one, either to start a login for it or to hand it back to
 * the caller. onCreate reads options from getExtraBundle or the intent extras, sets the login mode
 * from sso_login_type, and loads accounts from getAccountList or the intent's accounts parcelable
 * array. The accounts go into an AccountAdapter, which is both the list adapter and the click
 * listener. A click builds a LoginTask with an AccountLoginCallback and starts an AsyncLoginTask,
 * or posts an error to the task's handler. In mode 1 the activity then returns the account as
 * result 1 and finishes.
 */
package com.qihoo360.accounts.ui.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.R;

import java.util.ArrayList;

import unnamed.AccountCallback2;
import unnamed.ApiConfig;
import unnamed.AsyncLoginTask;
import unnamed.CryptoUtils;
import unnamed.CustomDialog;
import unnamed.LoginOtherListener;
import unnamed.LoginRequest2;
import unnamed.LoginTask;
import unnamed.RegisterListener;
import unnamed.ViewUtils;

public abstract class SelectAccountActivity extends Activity {

    /**
     * Replaced by each click that reaches the login step.
     */
    public LoginTask loginTask;
    public ApiConfig config;
    public Context context;
    public int ssoLoginType;
    public boolean ssoLogin = false;
    /**
     * Dialog opened when an SSO click starts a login; dismissDialog closes it.
     */
    public CustomDialog loginSession;
    //登录方式：1为普通登陆，2为单点登录
    public String loginType = "1";
    public AccountAdapter adapter;
    /**
     * Set by the first SSO click; while true, later SSO clicks do nothing.
     */
    public boolean loginStarted;
    /**
     * Kept as each row's tag so child view lookups are done once per row.
     */
    public static final class ViewHolder {
        public SparseArray<View> views;
        public View rootView;

        public ViewHolder(View rootView) {
            views = new SparseArray<View>();
            this.rootView = rootView;
        }
    }

    /**
     * Caches the text view in holder.views, then writes field a of the account into it; if the id
     * is missing, setText throws NullPointerException.
     */
    public void bindAccountView(ViewHolder holder, QihooAccount account) {
        int viewId = R.id.select_item_username_textview;
        String viewText = account.a;
        View view = holder.views.get(viewId);
        if (view == null) {
            view = holder.rootView.findViewById(viewId);
        }
        if (view != null) {
            holder.views.put(viewId, view);
        }

        ((TextView) view).setText(viewText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qihoo_accounts_select_account_activity);

        context = this;
        Bundle extras = getExtraBundle();
        // The intent extras are used only when the hook gives null or empty, and if both are null
        // an empty Bundle is used.
        if ((extras == null || extras.isEmpty()) && getIntent() != null) {
            extras = getIntent().getExtras();
        }
        if (extras == null) {
            extras = new Bundle();
        }

        // With no sso_login_type, the default 0xff00 & 0xff00 is non-zero, giving SSO and
        // loginType 2; a value of 0x00ff gives 0, normal mode and loginType 1.
        ssoLoginType = extras.getInt("sso_login_type", 0xff00);
        if ((ssoLoginType & 0xff00) != 0) {
            this.ssoLogin = true;
            this.loginType = "2";
        } else {
            this.ssoLogin = false;
            this.loginType = "1";
        }
        extras.getString("client_auth_from");
        extras.getString("client_auth_sign_key");
        extras.getString("client_auth_crypt_key");
        // The config is always DEFAULT_CONFIG, whatever the extras hold.
        this.config = ApiConfig.DEFAULT_CONFIG;

        ArrayList<QihooAccount> accounts = null;
        accounts = getAccountList();
        // The intent array is read only when the hook gives null or empty; each element must be a
        // QihooAccount for the cast, and with neither source accounts stays null.
        if (accounts == null || accounts.isEmpty()) {
            Parcelable[] parcelableArray = getIntent().getParcelableArrayExtra("accounts");
            if (parcelableArray != null) {
                accounts = new ArrayList<QihooAccount>();
                for (int i = 0; i < parcelableArray.length; i++) {
                    accounts.add((QihooAccount) parcelableArray[i]);
                }
            }
        }

        ListView listView = (ListView) findViewById(R.id.select_account_list);
        // With three or more accounts, the list gets layout weight 1 and keeps its width and
        // height.
        if (accounts != null && accounts.size() >= 3) {
            listView.setLayoutParams(new LinearLayout.LayoutParams(listView.getLayoutParams().width, listView.getLayoutParams().height, 1));
        }
        listView.setVisibility(View.VISIBLE);
        adapter = new AccountAdapter(accounts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

        ((Button) findViewById(R.id.login_other_bt)).setOnClickListener(new LoginOtherListener(this));
        ((Button) findViewById(R.id.register_bt)).setOnClickListener(new RegisterListener(this));
    }

    /**
     * Hook; null here makes onCreate use the intent extras.
     */
    public Bundle getExtraBundle() {
        return null;
    }

    /**
     * Hook; null here makes onCreate read the intent's accounts array.
     */
    public ArrayList<QihooAccount> getAccountList() {
        return null;
    }

    public abstract void showLoading();

    public abstract void hideLoading();

    public final void dismissDialog() {
        ViewUtils.dismissDialog(context, loginSession);
    }
    /**
     * Checked first in onItemClick; returning true makes every click do nothing.
     */
    public boolean isLoginBlocked() {
        return false;
    }
    public void onLoginCancelled() {
    }
    public class AccountLoginCallback implements AccountCallback2 {
        public QihooAccount account;

        public AccountLoginCallback(QihooAccount a) {
            this.account = a;
        }

    }
    public class AccountAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        public ArrayList<QihooAccount> accounts;

        public AccountAdapter(ArrayList<QihooAccount> accounts) {
            this.accounts = accounts;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows.
            return accounts != null ? accounts.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (accounts != null && position < accounts.size()) ? accounts.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A recycled row is reused only if it carries a ViewHolder tag; otherwise a new row is
            // inflated with the application context.
            if (convertView == null || convertView.getTag() == null) {
                convertView = View.inflate(SelectAccountActivity.this.getApplicationContext(), R.layout.qihoo_accounts_select_account_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            bindAccountView(holder, accounts.get(position));
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            if (isLoginBlocked()) {
                return;
            }
            final QihooAccount account = accounts.get(pos);
            // Runs once; a return inside it leaves the whole method and skips the result step.
            do {
                if (ssoLogin) {
                    if (loginStarted) {
                        return;
                    }
                    loginStarted = true;
                    loginSession = ViewUtils.showDialog(context, 1);
                }

                // A null entry skips the login but still reaches the result step.
                if (account != null) {
                    loginTask = new LoginTask(context, config, getMainLooper(),
                            new AccountLoginCallback(account));
                    loginTask.loginType = loginType;
                    String userName = account.a;
                    String firstCredential = account.c;
                    String secondCredential = account.d;
                    // trim throws NullPointerException when field a is null.
                    String trimmedName = userName.trim();
                    // Failures are posted as message 1 with two codes to the task's handler, not
                    // thrown; the network check runs before the name check.
                    if (!CryptoUtils.isNetworkAvailable(loginTask.context)) {
                        loginTask.handler.obtainMessage(1, 10001, 20100).sendToTarget();
                    } else if (TextUtils.isEmpty(trimmedName)) {
                        loginTask.handler.obtainMessage(1, 10002, 20015).sendToTarget();
                    } else {
                        // After onCreate loginType is "1" or "2", so the first form is used unless
                        // the field has been emptied.
                        LoginRequest2 request = !TextUtils.isEmpty(loginTask.loginType)
                                ? new LoginRequest2(loginTask.context, loginTask.config, firstCredential, secondCredential, null, null, loginTask.loginType)
                                : new LoginRequest2(loginTask.context, loginTask.config, firstCredential, secondCredential, null, null, null);
                        new AsyncLoginTask(loginTask, loginTask.context, request, firstCredential, secondCredential, true, trimmedName).execute(new Void[0]);
                    }
                }
            } while (false);

            // In normal mode the account goes back under selected_account with result 1 right
            // after the login above is started.
            if (!ssoLogin) {
                onLoginCancelled();
                Intent intent = new Intent();
                intent.putExtra("selected_account", account);
                setResult(1, intent);
                finish();
            }
        }
    }

}
