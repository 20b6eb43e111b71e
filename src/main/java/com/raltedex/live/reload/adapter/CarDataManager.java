/*
 * Holds a process-wide list of cars fetched from the server and looks cars up in it by did.
 * fetchCarList replaces the list asynchronously, so fetchCar returns null until a fetch completes
 * or setCarList is called.
 */
package com.raltedex.live.reload.adapter;

import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TCar;
import com.raltedex.live.http.rest.Pay;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CarDataManager {
    private static CarDataManager instance;
    private List<TCar> carList = new ArrayList<>();

    /**
     * The lock covers the null check, so concurrent first calls create one instance; the
     * constructor is public, so other instances can still be made.
     */
    public static CarDataManager getInstance() {
        synchronized (CarDataManager.class) {
            if (instance == null) {
                instance = new CarDataManager();
            }
        }
        return instance;
    }

    public CarDataManager() {
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<TCar> getCarList() {
        return carList;
    }

    public void setCarList(List<TCar> carList) {
        this.carList = carList;
    }


    public void fetchCarList() {
        RequestUtil.getInstance().getRetrofit().create(Pay.class).roomGiftList()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<TCar>>() {
            @Override
            public void accept(List<TCar> response) throws Exception {
                // The response arrives on the main thread and replaces the list; errors are
                // dropped, so the previous list stays.
                CarDataManager.getInstance().setCarList(response);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }


    public TCar fetchCar(int did) {
        if (carList.size() > 0) {
            for (TCar car : carList
                    ) {
                if (car.getDid() == did) {
                    return car;
                }
            }
            return null;
        } else {
            return null;
        }
    }


}
