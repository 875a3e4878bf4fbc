/*
 * Fragment that lists genre names read from the local Database and opens Gridviewlist for the
 * tapped genre. Once the layout is inflated, initView builds the rows, pairing each name with the
 * ID at the same index from a second query. The click handler passes that ID on as the "id" extra.
 */
package com.renbeza.iflixtv;

import android.content.Intent;
import android.graphics.Movie;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class GenreFragment extends Fragment
{

    private Database database;
    private ArrayList arrayList, listid;
    private ArrayList<RowItem3> rowItems;
    private CustomListAdapter adapter;
    private ListView list_view;
    private View parentView;
    private List<Movie> movieList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        parentView = inflater.inflate(R.layout.genre, container, false);

        // initView must run after parentView is set, because it looks up the ListView inside that
        // inflated layout.
        initView();
        return parentView;
    }

    private void initView()
    {
        database = new Database(getActivity());

        // Names and IDs come from two separate queries and are matched only by position, so both
        // must return the same genres in the same order and count; row i shows name i and opens ID
        // i.
        arrayList = database.fetchData();
        listid = database.fetchDataId();


        rowItems = new ArrayList<RowItem3>();

        for (int i = 0; i < arrayList.size(); i++)
        {
            RowItem3 item = new RowItem3((String) arrayList.get(i));
            rowItems.add(item);
        }

        list_view = (ListView) parentView.findViewById(R.id.listView_genre);

        adapter = new CustomListAdapter(getActivity(), R.layout.genre, rowItems);
        list_view.setAdapter(adapter);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {


                Intent intnd = new Intent(getActivity(), Gridviewlist.class);
                // The clicked position indexes listid directly; for example, tapping the third row
                // sends listid.get(2) as a string.
                intnd.putExtra("id", listid.get(position).toString());
                startActivity(intnd);


            }
        });

    }

}
