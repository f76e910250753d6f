/*
 * Presenter that fetches the user's own benefit tasks and achievements from the API and hands each
 * result to an AchievementPointsView. The two loads are independent. On success each passes the
 * parsed array to the view. On a web-service error it passes null, so the view is called in both
 * cases and must treat null as the failed or no-data state. obtainView delegates to
 * createPresenter, which subclasses override to supply the view.
 */
package com.fenridor.icommon.mvp.benefit;

import android.support.annotation.NonNull;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.points.MyAchievementItem;
import com.fenridor.icommon.jsondata.points.MyPointsItem;
import com.fenridor.icommon.jsondata.points.MyRankItem;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.points.AchievementPointsView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;

public class BenefitTaskPresenter extends FragmentPresenter {
    private MyRankItem rank;

    @Override
    protected IntCallbackBase obtainView() {
        return createPresenter();
    }

    protected AchievementPointsView createPresenter() {
        return AchievementPointsView.EMPTY;
    }

    /**
     * Requests the tasks as a MyPointsItem array. Both callbacks cast getView() to
     * AchievementPointsView, which holds while createPresenter returns that type.
     */
    public void loadTasks() {
        ApiClient.getInstance().get("api/benefit/tasks/mine", MyPointsItem[].class, new ResponseSubscriber<MyPointsItem[]>() {
            @Override
            public void onSuccess(MyPointsItem[] myPointsItems) {
                ((AchievementPointsView) getView()).showMyPoints(myPointsItems);
            }

            @Override
            public void onWSError(@NonNull WSErrorResponse errorResponse) {
                ((AchievementPointsView) getView()).showMyPoints(null);
            }
        });
    }

    /**
     * Same pattern as loadTasks against the achievements endpoint, with null sent to
     * showAchievements on a web-service error.
     */
    public void loadAchievements() {
        ApiClient.getInstance().get("api/benefit/achievements/mine", MyAchievementItem[].class, new ResponseSubscriber<MyAchievementItem[]>() {
            @Override
            public void onSuccess(MyAchievementItem[] items) {
                ((AchievementPointsView) getView()).showAchievements(items);
            }

            @Override
            public void onWSError(@NonNull WSErrorResponse errorResponse) {
                ((AchievementPointsView) getView()).showAchievements(null);
            }
        });
    }

    public void setRank(MyRankItem myRankItem) {
        this.rank = myRankItem;
    }
}
