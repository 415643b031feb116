package com.symerel.dto.net;

/**
 * Material a MaterialMessage carries.
 */
public class Material {

}
