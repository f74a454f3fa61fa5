/*
 * The services tab: the service groups from SERVICES_URL (a list of {title, services: [{title,
 * icon, link_type, miniapp_origin_id, miniapp_path, redirectable}]}) shown as titled grids
 * (ServiceIndexAdapter); a tapped service opens its mini program or its redirectable target.
 * The groups are loaded when the view is created.
 */
package wireless.forum.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import wireless.forum.adapter.ServiceIndexAdapter;

public class ServiceFragment extends Fragment {

    public static final String SERVICES_URL = "https://app.example/api/v1/services";

    ServiceIndexAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listV = new ListView(getContext());
        listV.setDivider(null);
        adapter = new ServiceIndexAdapter(getContext());
        listV.setAdapter(adapter);
        return listV;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    void load() {
        Net.url(SERVICES_URL).showProgress(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success() && adapter != null) {
                    adapter.setData(result.getList());
                }
            }
        });
    }
}
