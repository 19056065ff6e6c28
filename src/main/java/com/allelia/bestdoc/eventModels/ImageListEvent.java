/*
 * Holds ImageModel items in a package-visible field, which the constructor replaces with the list
 * it is given.
 */
package com.allelia.bestdoc.eventModels;

import com.allelia.bestdoc.model.ImageModel;

import java.util.ArrayList;

public class ImageListEvent {

    ArrayList<ImageModel> imageList=new ArrayList<>();

    public ImageListEvent(ArrayList<ImageModel> _List)
    {


        imageList=_List;

    }

}
