/*
 * An empty class that declares no fields, methods or constructors.
 */
package com.calvito.calvito.ModelService.Panic.GetPanicById;

public class StakeHolder {
}
