/*
 * Carries ImageModel items in a public field; the constructor replaces the initial empty list with
 * the given one, which may be null.
 */
package com.allelia.bestdoc.eventModels;

import com.allelia.bestdoc.model.ImageModel;

import java.util.ArrayList;

public class ImageEvent {

    public ArrayList<ImageModel> imageList = new ArrayList<>();
    public ImageEvent(ArrayList<ImageModel> _List)
    {
        imageList=_List;

    }
}
