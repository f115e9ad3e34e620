/*
 * Keeps a most-recent-first list of username and password pairs as one JSON string in SPUtil under
 * a single key. Every public method reloads the whole list through load. saveAccountInfo is the
 * only writer and rewrites the full list each time.
 */
package com.lanrenia.sdk.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrenia.welfaresdk.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录过的账号记录(账号与保存的密码)，最近登录的在最前，存于 SPUtil
 */
public class AutoLoginUtil {

    private static final String KEY_ACCOUNT_HISTORY = "ACCOUNT_HISTORY";

    /**
     * Gson maps these fields by name, so renaming one changes the stored JSON keys, and entries
     * already saved lose that value.
     */
    private static class Account {
        String username;
        String password;
    }

    /**
     * Returns a mutable list in every case: a missing or empty string, JSON that fails to parse,
     * or JSON that parses to null all yield a new empty ArrayList.
     */
    private static List<Account> load(Context context) {
        String json = SPUtil.get(context, KEY_ACCOUNT_HISTORY, "");
        List<Account> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<List<Account>>() {
                }.getType());
            } catch (Exception e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<Account>() : list;
    }

    /**
     * 记录一次登录：账号移到最前，密码替换为本次的(不保存密码时为 "")
     */
    public static void saveAccountInfo(Context context, String username, String password) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        List<Account> list = load(context);
        // Walks backwards so removing index i does not shift the entries still to be checked.
        // Every entry with this username is removed, not just the first. Example: saving "a" into
        // [b, a, c] gives [b, c], then [a, b, c].
        for (int i = list.size() - 1; i >= 0; i--) {
            if (username.equals(list.get(i).username)) {
                list.remove(i);
            }
        }
        Account account = new Account();
        account.username = username;
        // A null password is stored as "", so the getters below never see null from a new save.
        account.password = password == null ? "" : password;
        list.add(0, account);
        SPUtil.save(context, KEY_ACCOUNT_HISTORY, new Gson().toJson(list));
    }

    /**
     * 最近登录的账号，没有时返回 ""
     */
    public static String getLastLoginUserName(Context context) {
        List<Account> list = load(context);
        return list.isEmpty() ? "" : list.get(0).username;
    }

    /**
     * 该账号保存的密码，没有时返回 ""
     */
    public static String getLastLoginPwd(Context context, String username) {
        for (Account account : load(context)) {
            // The null check covers stored entries whose JSON had no username; a null argument
            // matches nothing and ends in "".
            if (account.username != null && account.username.equals(username)) {
                return account.password == null ? "" : account.password;
            }
        }
        return "";
    }

    /**
     * 登录过的账号(最近的在前)
     */
    public static List<String> getHistoryList(Context context) {
        List<String> names = new ArrayList<>();
        for (Account account : load(context)) {
            // An entry saved without a username contributes a null name here.
            names.add(account.username);
        }
        return names;
    }
}
