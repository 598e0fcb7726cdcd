/*
 * Registers one account of a configured type with the system AccountManager and turns on periodic
 * automatic sync for it against a configured provider authority. Init must run first, because
 * addAccount, autoSyncStart and requestSync all read the static fields it sets, which hold empty
 * strings until then.
 */
package com.test.umeng.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

public class AccountUtils {

    /**
     * Set by Init. addAccount and autoSyncStart build the same Account from this type and
     * ACC_NAME, so both methods act on one account.
     */
    public static String ACCOUNT_TYPE="";
    public static String ACC_NAME="";
    public static String ACC_PASSWORD="";

    public static String ACCOUNT_PROVIDER="";

    /**
     * Overwrites all four shared fields, so a later call changes the account and provider used by
     * every later call.
     */
    public static void Init(String accountType, String accName, String accPassword, String accProvider){
        ACCOUNT_TYPE = accountType;
        ACC_NAME     = accName;
        ACC_PASSWORD = accPassword;
        ACCOUNT_PROVIDER = accProvider;
    }

    /**
     * 添加 账户信息到系统账户管理器
     */
    public static void addAccount(Context context) {
        AccountManager accountManager = (AccountManager) context
                .getSystemService(Context.ACCOUNT_SERVICE);
        // Only accounts of this app's type are counted. A new account is added only when there
        // is none of that type.
        Account[] accountsByType = accountManager.getAccountsByType(ACCOUNT_TYPE);
        // 判断是否存在  帐号
        if (accountsByType.length <= 0) {
            // 未添加
            final Account newAccount = new Account(ACC_NAME, ACCOUNT_TYPE);
            // The password is stored with an empty extras Bundle, and the boolean result of the
            // add is ignored.
            accountManager.addAccountExplicitly(newAccount, ACC_PASSWORD, new Bundle());
        }

    }

    public static void autoSyncStart() {
        Account account = new Account(ACC_NAME, ACCOUNT_TYPE);
        // A syncable value of 1 marks the account as syncable for this provider, which automatic
        // and periodic sync need in order to run.
        ContentResolver.setIsSyncable(account, ACCOUNT_PROVIDER, 1);// 打开同步开关
        ContentResolver.setSyncAutomatically(account, ACCOUNT_PROVIDER, true);
        // The period comes from getTime in seconds: 900 on Android 7.0 (API 24) and later, 3600 on
        // older releases.
        ContentResolver.addPeriodicSync(
                account,
                ACCOUNT_PROVIDER,
                new Bundle(),
                getTime()
        );
    }

    // sync period in seconds
    private static long getTime(){
        // For example, on API 26 this returns 15*60 = 900, and on API 23 it returns 60*60 = 3600.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return 15*60;
        else
            return 60 * 60;
    }

    public static void requestSync(Account account, Bundle bundle){
        // A null account is skipped without any error. Otherwise the sync request goes to
        // ACCOUNT_PROVIDER with the caller's extras Bundle.
        if(account != null)
            ContentResolver.requestSync(account, ACCOUNT_PROVIDER,  bundle);
    }
}
