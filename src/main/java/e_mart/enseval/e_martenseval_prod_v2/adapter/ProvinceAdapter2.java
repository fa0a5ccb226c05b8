/*
 * Lists City records in a RecyclerView and reports a tapped row to the OnProvinceClickListener
 * given by the caller. Each bind goes through the holder's bind method, which fills a hidden id
 * view and the visible name view and sets a row click listener. setProvinces swaps in a copy of a
 * new list and redraws.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.model.City;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter2 extends RecyclerView.Adapter<ProvinceAdapter2.ProvinceViewHolder> {
    private List<City> provinces;
    private final OnProvinceClickListener listener;

    public ProvinceAdapter2(Context context, List<City> provinces, OnProvinceClickListener listener) {
        this.provinces = provinces;
        this.listener = listener;
    }

    @Override
    public ProvinceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_prov, parent, false);
        return new ProvinceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return provinces.size();
    }

    @Override
    public void onBindViewHolder(ProvinceViewHolder holder, int position) {
        final City currentItem = provinces.get(position);
        holder.bind(currentItem, listener);
    }

    /**
     * Copies into a new list, so later changes to the caller's list do not show until this is
     * called again.
     */
    public void setProvinces(List<City> provinces) {
        this.provinces = new ArrayList<>();
        this.provinces.addAll(provinces);
        notifyDataSetChanged();
    }

    static class ProvinceViewHolder extends RecyclerView.ViewHolder {
        private TextView idView, nameView;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
            idView = (TextView) itemView.findViewById(R.id.txt_id);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
        }

        public void bind(final City city, final OnProvinceClickListener listener) {
            idView.setText(city.getId());
            nameView.setText(String.valueOf(city.getName()));
            // The id is written to the view but kept hidden, and only the name is visible.
            idView.setVisibility(View.GONE);

            // Each bind replaces the row's listener, so a recycled row reports the city it was
            // bound to last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onProvinceClick(city);
                }
            });
        }

    }
    /**
     * Callback the caller implements; it receives the City object of the tapped row.
     */
    public  interface OnProvinceClickListener{
        void onProvinceClick(City province);
    }
}
