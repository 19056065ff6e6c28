package com.allelia.bestdoc.model;

/**
 * A doctor entry. Nothing reads its contents; ProfileGenSurgeryActivity only keeps a list of it.
 */
public class TempDocModel {
}
