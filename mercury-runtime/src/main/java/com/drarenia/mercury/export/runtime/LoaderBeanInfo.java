package com.drarenia.mercury.export.runtime;

import java.beans.SimpleBeanInfo;

/**
* BeanInfo that keeps SimpleBeanInfo's defaults, so the Introspector falls back
* to reflection for properties, events and methods.
*/
public class LoaderBeanInfo extends SimpleBeanInfo
{
}
