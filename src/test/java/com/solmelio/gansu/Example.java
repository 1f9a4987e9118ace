/*
 * Builds the DAOs with the test application's Context and a printing callback, then prints the run
 * type, the channel list and the board data they return. It asserts nothing, so failures show only
 * as printed lines.
 */
package com.solmelio.gansu;

import android.content.Context;

import com.solmelio.gansu.common.net.request.RequestCallback;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.repository.MainDao;
import com.solmelio.gansu.dao.repository.SxPoliticsDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example (see README): the DAOs made as the app makes them, and what a few calls hand back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // Prints the resolved URL and the reason of each failed request, in the order the failures
        // happen.
        RequestCallback callback = (url, reason) -> System.out.println("failed: " + url + " " + reason);
        MainDao main = new MainDao(context, callback);
        System.out.println("run type: " + main.getRunType().getRunType());
        System.out.println("channels: " + main.getChannelList(new ChannelListParams()).getList());
        System.out.println("board: " + new SxPoliticsDao(context, callback).getBoardList(new BoradListParams()).data);
    }
}
