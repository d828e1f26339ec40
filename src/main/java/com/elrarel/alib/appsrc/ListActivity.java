/*
 * Lists eight fixed server countries in a single-column RecyclerView and lets the user pick one.
 * The chosen code is written to the static MainActivity.countryCode, which other screens read, and
 * the tapped row is marked both in its NodeItem and through the adapter. The toolbar back button
 * and system back both start MainActivity and finish.
 */
package com.elrarel.alib.appsrc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

import app.ads.nativead.AdConfig;
import app.vpn.core.nodes.NodeAdapter;
import app.vpn.core.nodes.NodeItem;
import app.vpn.core.nodes.NodeItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public NodeAdapter adapter = null;
    /**
     * Backs the adapter directly and is filled once in onCreate, so its order defines the
     * positions the click listener receives.
     */
    public List<NodeItem> items = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        //node back
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ListActivity.this, MainActivity.class);
                startActivity(intent);
                AdConfig.sendEvent(ListActivity.this, "listbtnback");
                ListActivity.this.finish();
            }
        });

        recyclerView = findViewById(R.id.nodelist);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);

        //fixed node list
        for(int i=0; i< 8; i++)
        {
            // Each item starts as "us" and is then overwritten by index below, so the loop must
            // create at least eight items for those get calls to succeed.
            NodeItem item = new NodeItem();
            item.countryCode = "us";
            items.add(item);
        }
        items.get(0).countryCode = "us";
        items.get(1).countryCode = "uk";
        items.get(2).countryCode = "ca";
        items.get(3).countryCode = "ch";
        items.get(4).countryCode = "de";
        items.get(5).countryCode = "es";
        items.get(6).countryCode = "fr";
        items.get(7).countryCode = "kr";


        //mark the current country
        for(int i=0; i< 8; i++)
            if(items.get(i).countryCode.equals(MainActivity.countryCode))
                items.get(i).selected = true;


        //recycler
        adapter = new NodeAdapter(items);

        // Clearing every selection first keeps at most one row marked; a current code outside
        // these eight, such as "br", leaves no row marked until the user taps one.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<NodeItem>() {
            @Override
            public void onClick(BaseQuickAdapter<NodeItem, ?> adapter, View view, int position) {
                NodeAdapter nodeAdapter = (NodeAdapter)adapter;
                NodeItem node = nodeAdapter.getItem(position);

                ListActivity.this.adapter.clearSelection();

                node.selected = true;
                // The pick leaves this screen only through this static; tapping a row does not
                // navigate.
                MainActivity.countryCode = node.countryCode;

                nodeAdapter.setSelected(position, true);
            }
        });

        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration( new NodeItemDecoration(this, 1) );


        //ads
        AdConfig.loadBannerAd(1, this, findViewById(R.id.list_adbg));
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        AdConfig.sendEvent(this, "listback");
        this.finish();
    }
}
