// Stand-in for the support library's RecyclerView (android.support.v7.widget.RecyclerView), handing on to AndroidX.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class w extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        public w(View itemView) {
            super(itemView);
        }

        public int e() {
            return getAdapterPosition();
        }
    }

    public abstract static class ViewHolder extends w {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    // Short names; the full names below hand on to them.
    public abstract static class a<VH extends w> extends androidx.recyclerview.widget.RecyclerView.Adapter<VH> {

        public abstract int a();

        public abstract VH b(ViewGroup parent, int viewType);

        public abstract void a(VH holder, int position);

        @Override
        public int getItemCount() {
            return a();
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return b(parent, viewType);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            a(holder, position);
        }

        public void e() {
            notifyDataSetChanged();
        }

        public void a(int start, int count) {
            notifyItemRangeChanged(start, count);
        }
    }

    // Full names, for adapters that override them.
    public abstract static class Adapter<VH extends ViewHolder> extends a<VH> {

        @Override
        public int a() {
            return getItemCount();
        }

        @Override
        public VH b(ViewGroup parent, int viewType) {
            return onCreateViewHolder(parent, viewType);
        }

        @Override
        public void a(VH holder, int position) {
            onBindViewHolder(holder, position);
        }

        @Override
        public abstract int getItemCount();

        @Override
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        @Override
        public abstract void onBindViewHolder(VH holder, int position);
    }
}
