/*
 * Immutable pair of a name and a category, both required non-null at construction.
 */
package com.allelia.bestdoc.customRecyclerView;

import androidx.annotation.NonNull;

final class Movie 
{
    final String name;
    final String category;
    
    Movie(@NonNull String name, @NonNull String category) 
    {
        this.name = name;
        this.category = category;
    }
}
