package com.allelia.bestdoc.model;

/**
 * A prescription. Nothing reads its contents; PrescriptionDetailActivity only keeps a list of it.
 */
public class PrescriptionModel {
}
