exports.helper = 'yy.logcatcher';
