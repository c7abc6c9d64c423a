/*
 * Counter subclass adding nothing beyond the inherited count.
 */
package cn.renvanex.carmob.model2;

public final class DefaultState 
extends Counter
{

}
