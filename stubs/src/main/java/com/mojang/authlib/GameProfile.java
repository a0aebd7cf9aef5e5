// Stand-in for the server's account library (authlib), for running here.
package com.mojang.authlib;

import java.util.UUID;

import com.mojang.authlib.properties.PropertyMap;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class GameProfile {

    private final UUID id;
    private final String name;
    @Getter
    private final PropertyMap properties = new PropertyMap();
}
