package io;

public abstract class AbstractHelperB {
}
