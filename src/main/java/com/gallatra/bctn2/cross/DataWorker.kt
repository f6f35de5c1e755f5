/*
 * Holds a DataProvider and adds no behaviour of its own.
 */
package com.gallatra.bctn2.cross

class DataWorker(val dataProvider: DataProvider)
