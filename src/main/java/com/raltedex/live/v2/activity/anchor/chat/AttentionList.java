/*
 * Replaces the parent's request with one that asks the letter service for list 1 and shows the
 * result in the inherited list and adapter.
 */
package com.raltedex.live.v2.activity.anchor.chat;

import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Letter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * The "好友" tab of ChatListFragment: the letter conversations with users one follows,
 * getUserList(1). Rows, deleting and opening a chat work as in NotAttentionList, whose layout and
 * binding it shares.
 */
public class AttentionList extends NotAttentionList {

    @Override
    public void doRequest4LetterGetUserlist() {
        // The result is observed on the main thread because the callback changes dataSource and
        // the adapter.
        RequestUtil.getInstance().getRetrofit().create(Letter.class).getUserList(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<TUser>>() {
                    @Override
                    public void accept(ArrayList<TUser> tUsers) throws Exception {
                        // Clearing before addAll replaces the rows, so repeated requests never
                        // duplicate entries; an empty response empties the list.
                        dataSource.clear();
                        dataSource.addAll(tUsers);
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    // Errors change nothing, so the rows from the last successful load stay.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
