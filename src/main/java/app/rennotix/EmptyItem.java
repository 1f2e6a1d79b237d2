/*
 * A CanvasLayer that adds nothing and keeps every inherited behaviour.
 */
package app.rennotix;

import app.layer.CanvasLayer;

public class EmptyItem extends CanvasLayer {}
