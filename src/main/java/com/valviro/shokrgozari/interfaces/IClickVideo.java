/*
 * Callback that receives the Content of a tapped video row.
 */
package com.valviro.shokrgozari.interfaces;

import com.valviro.shokrgozari.entities.Content;

public interface IClickVideo {

    void onClickVideo(Content video);
}
