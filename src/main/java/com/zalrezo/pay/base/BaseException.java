package com.zalrezo.pay.base;

public final class BaseException extends Exception
{

	public BaseException(String message)
	{
		super(message);
	}

	public BaseException(Exception exception)
	{
		super(exception.getMessage(), exception);
	}

}
