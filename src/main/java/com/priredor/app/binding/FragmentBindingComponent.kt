/*
 * Supplies a DataBindingComponent that is created from a fragment.
 */
package com.priredor.app.binding

import androidx.databinding.DataBindingComponent
import androidx.fragment.app.Fragment

class FragmentBindingComponent(
    fragment: Fragment
) : DataBindingComponent
