/*
 * Turns a list of User objects into rows inflated from rv_adapter_row. Each row gets a display
 * name and two word fields, and a tap starts c_profile_search with that member's uid under the
 * "userUid" extra. The adapter keeps the list and context it is given and reads both the row count
 * and the row contents from that list. A changed list therefore shows only after the adapter is
 * notified.
 */
package com.bravovik.bviconnect;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Search results: one row per member, with the name on row one and the two search words on row
 * two; tapping a row opens that member's profile.
 */
public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ViewHolder> {

    private List<User> users;
    private Context context;

    public RvAdapter(List<User> users, Context context) {
        this.users = users;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself; the parent is
        // passed only so that the row's layout params are resolved.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_adapter_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final User user = users.get(position);
        holder.displayName.setText(user.getUserDisplayName());
        holder.wordOne.setText(user.searchRowTwoWordOne);
        holder.wordTwo.setText(user.searchRowTwoWordTwo);
        // The listener is set again on every bind, so a recycled row opens the member it was last
        // bound to, not the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, c_profile_search.class);
                i.putExtra("userUid", user.getUserUid());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView displayName, wordOne, wordTwo;

        ViewHolder(View itemView) {
            super(itemView);
            displayName = (TextView) itemView.findViewById(R.id.rv_adapter_row_displayName);
            wordOne = (TextView) itemView.findViewById(R.id.rv_adapter_row_wordOne);
            wordTwo = (TextView) itemView.findViewById(R.id.rv_adapter_row_wordTwo);
        }
    }
}
