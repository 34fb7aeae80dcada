package com.component.cornerstone.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * The binding is set only between onCreateView and onDestroyView; outside that window it is null.
 */
public abstract class BaseFragment<T extends ViewBinding> extends LazyFragment {
    public T binding;

    public final T getBinding() {
        return binding;
    }

    /**
     * Retrieves the current {@link ViewBinding} object for the Fragment
     *
     * @return Returns the {@link ViewBinding} object
     */
    public final T requireBinding() {
        T binding = this.binding;
        if (binding == null) {
            // Thrown when called before onCreateView, after onDestroyView, or when createBinding
            // returned null.
            throw new IllegalArgumentException("Required value was null.");
        }
        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        T binding = createBinding(inflater, container);
        this.binding = binding;
        // A null binding yields no view, so the fragment framework then skips onViewCreated.
        return binding != null ? binding.getRoot() : null;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the binding never outlives the fragment's view.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so subclasses get the binding once the view is fully created.
        onBindingCreated(requireBinding(), savedInstanceState);
    }

    /**
     * Called after the view is created, with the binding created by {@link #createBinding(LayoutInflater, ViewGroup)}
     */
    public abstract void onBindingCreated(T binding, Bundle savedInstanceState);

    /**
     * Create the {@link ViewBinding} that the fragment needs
     *
     * @param inflater {@link LayoutInflater} used to load the {@link ViewBinding} layout file
     * @param container the parent view of the fragment's layout
     * @return Returns the instance to be bound
     */
    public abstract T createBinding(LayoutInflater inflater, ViewGroup container);
}
