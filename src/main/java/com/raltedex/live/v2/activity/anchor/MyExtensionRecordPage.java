/*
 * Fragment that shows the current user's extension records. Once the activity is created, it hides
 * the action bar and requests the records for app.me.uid. On the main thread, it turns each record
 * into a list row and adds the record's money into a running total shown in a text view. The
 * request's Disposable is held so onDestroyView can cancel it before the ButterKnife bindings are
 * cleared. Request failures go to the base class's onError.
 */
package com.raltedex.live.v2.activity.anchor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TExtensionRecord;
import com.raltedex.live.http.data.TExtensionRecordItem;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.model.WithdrawRecordModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class MyExtensionRecordPage extends BaseFragment {

    @BindView(R.id.back_extension_record_page)
    ImageView backExtensionRecordPage;
    @BindView(R.id.extension_record_rcv)
    RecyclerView extensionRecordRcv;
    Unbinder unbinder;
    WithdrawRecordAdapter withdrawRecordAdapter;
    @BindView(R.id.extension_record_total)
    TextView extensionRecordTotal;
     /**
      * Running sum of record money. It starts at 0 only when the fragment object is created, and
      * getData does not reset it, so each successful response adds onto any earlier ones.
      */
     int total = 0;
    private Disposable extensionRecordDisposable;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_view_extension_record_page,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();
        getData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposal comes before unbind so that a late response cannot reach the views unbind is
        // about to null.
        if (extensionRecordDisposable != null) {
            extensionRecordDisposable.dispose();
        }
        unbinder.unbind();
    }

    @OnClick(R.id.back_extension_record_page)
    public void onViewClicked() {
        // Delegates to the host activity's back handling; getActivity() is only non-null while the
        // fragment is attached.
        getActivity().onBackPressed();
    }

    private void getData() {
        extensionRecordDisposable = RequestUtil.getInstance().getRetrofit().create(User.class)
                .extensionRecord(app.me.uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TExtensionRecord>() {
                    @Override
                    public void accept(TExtensionRecord tError) throws Exception {
                        ArrayList<WithdrawRecordModel> withdrawRecordModels = new ArrayList<>();
                        // Each record becomes one row, with its description as text and its
                        // creation day as date, and adds its money to total. For example, two
                        // records with money 5 and 3 take total from 0 to 8.
                        int listSize = tError.getContent().size();
                        for (int i = 0; i < listSize; i++) {
                            WithdrawRecordModel withdrawRecordModel = new WithdrawRecordModel();
                            withdrawRecordModel.setContent(String.valueOf(tError.getContent().get(i).getDescription()));
                            withdrawRecordModel.setDate(tError.getContent().get(i).getCreateDay());
                            withdrawRecordModels.add(withdrawRecordModel);
                            total = total + tError.getContent().get(i).getMoney();
                        }
                        // A new adapter and layout manager are created for each response,
                        // replacing whatever list was shown before.
                        withdrawRecordAdapter = new WithdrawRecordAdapter(withdrawRecordModels);
                        extensionRecordRcv.setLayoutManager(new LinearLayoutManager(getContext()));
                        extensionRecordRcv.setAdapter(withdrawRecordAdapter);
                        // The label wraps the accumulated total between two fixed phrases, so a
                        // total of 8 is shown as the number 8 between them.
                        extensionRecordTotal.setText("累计获得:"+String.valueOf(total)+"金豆");

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are handed to the base fragment's onError; the list and total are
                        // left unchanged.
                        onError(throwable);
                    }
                });
    }
}
