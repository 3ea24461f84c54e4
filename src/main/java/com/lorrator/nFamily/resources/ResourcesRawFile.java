/*
 * Declares a class with no members, so it defines no raw-file indices.
 */
package com.lorrator.nFamily.resources;

public class ResourcesRawFile
{
}
